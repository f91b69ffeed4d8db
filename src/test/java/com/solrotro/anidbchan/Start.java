/*
 * Builds each printed line by asking the visible list's adapter for a fresh row view and walking
 * it depth first, so the row's texts come out in layout order and joined by " | ". The first row
 * is printed in brackets and the others plainly.
 */
package com.solrotro.anidbchan;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: the host's part only. It launches MainActivity from the launcher
 * intent against the AniDB stand-in and prints the list that the screen shows.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = launchMain().get();
        System.out.println("== " + main.getSupportActionBar().getTitle());
        ListView list = visibleList(main, R.id.list_hot, R.id.list_random_rec, R.id.list_random_sim, R.id.list_history, R.id.list_bookmarks);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), row);
            // The walk leaves a separator after every text, so the trailing one is stripped; a row
            // with no visible text prints as an empty line.
            String text = row.toString().replaceAll(" \\| $", "");
            System.out.println(i == 0 ? "[" + text + "]" : text);
        }
    }

    private static void texts(View view, StringBuilder row) {
        // Hidden or empty TextViews add nothing, so a row's optional fields leave no empty cells
        // between separators.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            row.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}

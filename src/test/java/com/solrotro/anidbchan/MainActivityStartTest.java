/*
 * Launching the main screen must show the hot list first. Of the five main lists only list_hot is
 * visible, row 0 holds its header text and row 1 the first downloaded anime.
 */
package com.solrotro.anidbchan;

import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainActivityStartTest extends AppTest {

    @Test
    public void launcherIntentShowsTheHotListUnderItsHeader() throws Exception {
        MainActivity main = launchMain().get();

        ListView hot = visibleList(main, R.id.list_hot, R.id.list_random_rec, R.id.list_random_sim, R.id.list_history, R.id.list_bookmarks);
        assertEquals(R.id.list_hot, hot.getId());
        assertEquals("Hot anime", rowText(hot, 0, R.id.header_title));
        assertEquals("Kaze no Tabibito", rowText(hot, 1, R.id.title));
    }
}

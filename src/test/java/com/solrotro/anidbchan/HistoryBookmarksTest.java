/*
 * Checks MainActivity's history and bookmark lists. Tests seed preferences with Gson-serialized
 * RandomRecommendation arrays, launch MainActivity and choose the list from its drawer. They then
 * delete rows, scroll, or reuse row views. After a delete, the row's collapse animation is run to
 * its end by hand before the adapter and the stored JSON are read. The last test drives
 * HistoryAdapter and BookmarksAdapter directly, checking that a row recycled for a restricted
 * anime drops the image load begun for its earlier anime.
 */
package com.solrotro.anidbchan;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotro.anidbchan.adapters.BookmarksAdapter;
import com.solrotro.anidbchan.adapters.HistoryAdapter;
import com.solrotro.anidbchan.objects.RandomRecommendation;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryBookmarksTest extends AppTest {

    /**
     * Writes count records with ids 1001 upward and titles Anime 1 to Anime count, in that order.
     * History shows them reversed, so with 3 records Anime 3 is row 1.
     */
    static void store(String preferences, String key, int count) {
        List<RandomRecommendation> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            RandomRecommendation anime = new RandomRecommendation();
            anime.setAnimeId(Integer.toString(1000 + i));
            anime.setAnimeRestricted("false");
            anime.setAnimeTitle("Anime " + i);
            anime.setAnimeType("TV Series");
            list.add(anime);
        }
        context().getSharedPreferences(preferences, 0).edit().putString(key, new Gson().toJson(list)).commit();
    }

    /** A row as the list shows it, laid out on screen. */
    static View shownRow(ListView list, int position) throws InterruptedException {
        // Waits until layout has made enough children; getChildAt takes a child index, hence the
        // first visible position is subtracted.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The row's collapse runs to its end, as frames would run it, unless a frame already did. */
    static void finishAnimation(View row) {
        Animation animation = row.getAnimation();
        if (animation == null) {
            return;
        }
        // Two transformations, one now and one a second later, carry an animation shorter than one
        // second from its start to its end.
        long now = AnimationUtils.currentAnimationTimeMillis();
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + 1000, new Transformation());
    }

    static String stored(String preferences, String key) {
        return context().getSharedPreferences(preferences, 0).getString(key, "");
    }

    @Test
    public void historyRowsAreDeletedOneByOneAndAllAtOnce() throws Exception {
        store("history", "historyString", 3);
        MainActivity main = launchMain().get();
        MainListsTest.chooseInDrawer(main, 3);
        ListView history = (ListView) main.findViewById(R.id.list_history);
        assertEquals("Anime 3", rowText(history, 1, R.id.title));

        View row = shownRow(history, 2);
        // Row 2 is the middle record, Anime 2, and history deletes it without asking.
        row.findViewById(R.id.trash_bin).performClick();
        finishAnimation(row);
        assertEquals(2, history.getAdapter().getCount() - 1);
        assertEquals("Anime 1", rowText(history, 2, R.id.title));
        // The remaining records stay in stored order, oldest first.
        assertTrue(stored("history", "historyString").matches(".*Anime 1.*Anime 3.*"));
        assertTrue(!stored("history", "historyString").contains("Anime 2"));

        shadowOf(main).clickMenuItem(R.id.action_delete_all);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Only the header row is left.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("[]", stored("history", "historyString"));
    }

    @Test
    public void bookmarkDeletedAfterConfirmingAndAllAtOnce() throws Exception {
        store("bookmarks", "bookmarksString", 3);
        MainActivity main = launchMain().get();
        MainListsTest.chooseInDrawer(main, 4);
        ListView bookmarks = (ListView) main.findViewById(R.id.list_bookmarks);

        View row = shownRow(bookmarks, 1);
        row.findViewById(R.id.trash_bin).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Bookmarks, unlike history, ask before deleting a row.
        assertEquals("Delete Anime 1?", shadowOf(confirm).getMessage().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        finishAnimation(row);
        assertEquals("Anime 2", rowText(bookmarks, 1, R.id.title));
        assertTrue(!stored("bookmarks", "bookmarksString").contains("Anime 1"));

        shadowOf(main).clickMenuItem(R.id.action_delete_all);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("[]", stored("bookmarks", "bookmarksString"));
    }

    @Test
    public void returningFromABookmarkKeepsTheListScrolled() throws Exception {
        store("bookmarks", "bookmarksString", 40);
        ActivityController<MainActivity> controller = launchMain();
        MainActivity main = controller.get();
        MainListsTest.chooseInDrawer(main, 4);
        ListView bookmarks = (ListView) main.findViewById(R.id.list_bookmarks);

        // Row 30 is the thirtieth record, id 1030, because row 0 is the header.
        bookmarks.performItemClick(bookmarks.getAdapter().getView(30, null, bookmarks), 30, 30);
        assertEquals("1030", shadowOf(main).getNextStartedActivity().getStringExtra("animeId"));
        // Going from pause back to resume, as when returning from details, must leave row 29 as
        // the first visible position.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> bookmarks.getFirstVisiblePosition() == 29);
    }

    @Test
    public void aRecycledRowOfARestrictedAnimeStopsTheEarlierThumbnail() throws Exception {
        store("history", "historyString", 2);
        MainActivity main = launchMain().get();
        // The seeded records are read back so both adapters get the same items; the first gets a
        // picture and the second is marked restricted.
        ArrayList<RandomRecommendation> items = new ArrayList<>(List.of(new Gson().fromJson(stored("history", "historyString"), RandomRecommendation[].class)));
        items.get(0).setAnimePicture("1001.jpg");
        items.get(1).setAnimeRestricted("true");
        ListView list = (ListView) main.findViewById(R.id.list_history);
        for (BaseAdapter adapter : List.of(new HistoryAdapter(main, items, false), new BookmarksAdapter(main, items, false))) {
            // Binding item 0 starts a thumbnail load, and binding item 1 into the same row
            // recycles it.
            View row = adapter.getView(0, null, list);
            adapter.getView(1, row, list);
            // The restricted anime must leave no pending load on the view and must hide the
            // loading indicator.
            assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.history_list_image)));
            assertEquals(View.GONE, row.findViewById(R.id.image_loading).getVisibility());
        }
    }
}

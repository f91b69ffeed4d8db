/*
 * Checks the main screen's navigation. The drawer is open on first start, drawer choices switch
 * the visible list and the delete-all menu item, and the back key steps back through earlier
 * choices. An intent extra can select the history list, similar rows open their two anime, and
 * destroying the activity empties the cache directory apart from its http folder. shownList and
 * drawerOpened read the state these checks compare.
 */
package com.solrotro.anidbchan;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainNavigationTest extends AppTest {

    /**
     * Returns the id of whichever of the five main lists visibleList finds shown; callers compare
     * it against the same order of hot, recommendations, similar, history and bookmarks.
     */
    static int shownList(MainActivity main) {
        return visibleList(main, R.id.list_hot, R.id.list_random_rec, R.id.list_random_sim, R.id.list_history, R.id.list_bookmarks).getId();
    }

    /** Nothing draws here, so the drawer is moved along as frames would. */
    static boolean drawerOpened(MainActivity main) {
        DrawerLayout layout = (DrawerLayout) main.findViewById(R.id.main_drawer_layout);
        // Advances the main looper 20 ms at a time and calls computeScroll so the drawer's
        // settling moves on. After at most 100 steps, about 2 s of looper time, it reports
        // whatever state the drawer has reached.
        for (int i = 0; i < 100 && !layout.isDrawerOpen(main.findViewById(R.id.drawer)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            layout.computeScroll();
        }
        return layout.isDrawerOpen(main.findViewById(R.id.drawer));
    }

    @Test
    public void drawerListsBackKeyFirstStartDrawerAndListFromAnotherScreen() throws Exception {
        ActivityController<MainActivity> controller = launchMain();
        MainActivity main = controller.get();
        assertTrue(drawerOpened(main));

        int[] lists = {R.id.list_hot, R.id.list_random_rec, R.id.list_random_sim, R.id.list_history, R.id.list_bookmarks};
        // Choosing positions 4 down to 0 ends on hot again; delete-all is visible only on history
        // and bookmarks, positions 3 and 4.
        for (int position = 4; position >= 0; position--) {
            MainListsTest.chooseInDrawer(main, position);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(lists[position], shownList(main));
            assertEquals(position >= 3, main.menu.findItem(R.id.action_delete_all).isVisible());
        }
        // Back walks the choices in reverse, down to the hot list that the app started on.
        for (int position : new int[] {1, 2, 3, 4, 0}) {
            // Each press pops one choice. After the start list 0 and choices 4, 3, 2, 1, 0, the
            // presses show 1, then 2, 3, 4, and finally the start list 0.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(lists[position], shownList(main));
            assertEquals(position >= 3, main.menu.findItem(R.id.action_delete_all).isVisible());
        }

        // newIntent hands the running activity a currentList extra of historyList, and it switches
        // straight to the history list.
        controller.newIntent(new Intent(context(), MainActivity.class).putExtra("currentList", "historyList"));
        assertEquals(R.id.list_history, shownList(main));

        // A second activity that is built and set up must not show the drawer open, unlike the
        // first launch checked above.
        assertFalse(drawerOpened(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void similarRowOpensItsSourceAndItsTarget() throws Exception {
        MainActivity main = launchMain().get();
        ListView similar = (ListView) main.findViewById(R.id.list_random_sim);
        // Row 1 is the first similar pair under the header. Its source image must start anime 1001
        // and its target image 1004, each read from the animeId extra of the next started
        // activity.
        View row = similar.getAdapter().getView(1, null, similar);

        row.findViewById(R.id.source_list_image).performClick();
        assertEquals("1001", shadowOf(main).getNextStartedActivity().getStringExtra("animeId"));
        row.findViewById(R.id.target_list_image).performClick();
        assertEquals("1004", shadowOf(main).getNextStartedActivity().getStringExtra("animeId"));
    }

    @Test
    public void destroyClearsTheCacheFolderButTheHttpCache() throws Exception {
        ActivityController<MainActivity> controller = launchMain();
        // A file placed in a pictures folder of the cache directory must be gone, folder and all,
        // after destroy, while the http folder still holds more than one entry.
        File junk = new File(context().getCacheDir(), "pictures/1001.jpg");
        junk.getParentFile().mkdirs();
        assertTrue(junk.createNewFile());

        controller.pause().stop().destroy();
        assertFalse(junk.getParentFile().exists());
        assertTrue(new File(context().getCacheDir(), "http").list().length > 1);
    }
}

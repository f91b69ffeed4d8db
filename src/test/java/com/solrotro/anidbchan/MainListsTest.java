/*
 * Drives the main screen's drawer to switch between the downloaded lists and checks what their
 * rows show. It also checks that a main.xml cut off mid-element leaves the hot list holding only
 * its header, both before and after the activity is recreated. chooseInDrawer is shared with
 * MainNavigationTest, which passes drawer positions 0 to 4.
 */
package com.solrotro.anidbchan;

import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainListsTest extends AppTest {

    /**
     * Clicks the drawer row at position, building that row's view from the drawer's own adapter
     * because no layout pass has created child views; position is passed again as the id.
     */
    static void chooseInDrawer(MainActivity main, int position) {
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
    }

    @Test
    public void theThreeDownloadedListsShowWithoutRestrictedEntries() throws Exception {
        MainActivity main = launchMain().get();
        ListView hot = (ListView) main.findViewById(R.id.list_hot);
        // The adapter count includes the header at row 0, so a count of 4 means three anime rows
        // and row 3 is the last of them.
        assertEquals(3, hot.getAdapter().getCount() - 1);
        assertEquals("Hoshizora Station", rowText(hot, 3, R.id.title));

        chooseInDrawer(main, 1);
        ListView recommendations = visibleList(main, R.id.list_hot, R.id.list_random_rec, R.id.list_random_sim);
        assertEquals(R.id.list_random_rec, recommendations.getId());
        assertEquals(2, recommendations.getAdapter().getCount() - 1);
        assertEquals("Kaze no Tabibito Gaiden", rowText(recommendations, 1, R.id.title));
        // Details join type, year and episode count, for example OVA, 2005 and 2 episodes become
        // "OVA, 2005, 2 eps".
        assertEquals("OVA, 2005, 2 eps", rowText(recommendations, 1, R.id.details));
        assertEquals("Hoshizora Station", rowText(recommendations, 2, R.id.title));

        chooseInDrawer(main, 2);
        ListView similar = visibleList(main, R.id.list_hot, R.id.list_random_rec, R.id.list_random_sim);
        assertEquals(R.id.list_random_sim, similar.getId());
        assertEquals(2, similar.getAdapter().getCount() - 1);
        assertEquals("If you liked Kaze no Tabibito you may also like Hoshizora Station",
                rowText(similar, 1, R.id.random_similar_text));
    }

    @Test
    public void aCutOffDownloadLeavesTheListsEmptyAndTheScreenSurvivesRecreation() throws Exception {
        // The served main.xml ends inside the first anime element, so no complete anime is parsed
        // and the hot list's adapter holds just its header, a count of 1.
        serveOnly("main.xml", "<main><hotanime><anime id=\"1001\" restricted=\"false\">");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = launchMain();
        assertEquals(1, ((ListView) controller.get().findViewById(R.id.list_hot)).getAdapter().getCount());

        controller.recreate();
        assertEquals(1, ((ListView) controller.get().findViewById(R.id.list_hot)).getAdapter().getCount());
    }
}

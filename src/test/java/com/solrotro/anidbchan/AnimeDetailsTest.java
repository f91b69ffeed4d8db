/*
 * Drives AnimeDetailsActivity end to end under Robolectric. Tests start MainActivity, tap a
 * hot-list row and build the details screen from the Intent it recorded. They then wait on its
 * info field, or on the HTTP cache counters, until downloads finish. The static helpers read info
 * rows by title, click ClickableSpans inside row text, and choose entries of the details drawer,
 * which the episode, character and recommendation screens share. Across them the tests cover
 * sections, related-anime links, bookmarks, history, refresh, errors, restricted pictures,
 * recreation, and destruction before a download runs.
 */
package com.solrotro.anidbchan;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.integralblue.httpresponsecache.HttpResponseCache;
import com.solrotro.anidbchan.objects.Item;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnimeDetailsTest extends AppTest {

    /** Opens the details of a hot list row from MainActivity and waits for the download. */
    static AnimeDetailsActivity openFromHotList(MainActivity main, int position) throws Exception {
        // The row is clicked with its own position as the id; the details screen this starts is
        // built by next() from the recorded Intent.
        ListView hot = (ListView) main.findViewById(R.id.list_hot);
        hot.performItemClick(hot.getAdapter().getView(position, null, hot), position, position);
        AnimeDetailsActivity details = next(main, AnimeDetailsActivity.class).get();
        // waitFor keeps running the looper until info is set, and the tests take that as the sign
        // that the details are loaded.
        waitFor(() -> details.info != null);
        return details;
    }

    /** The info rows as "title: content". */
    static List<String> infoRows(AnimeDetailsActivity details) {
        ListView info = (ListView) details.findViewById(R.id.info_listview);
        List<String> rows = new ArrayList<>();
        // Starts at 1 because row 0 is a header, as rowText counts it; a list holding only the
        // header gives an empty result.
        for (int i = 1; i < info.getAdapter().getCount(); i++) {
            rows.add(rowText(info, i, R.id.row_title) + ": " + rowText(info, i, R.id.row_content));
        }
        return rows;
    }

    /**
     * Returns the content as a CharSequence so its spans stay available to clickSpan; the first
     * row with the title wins, and an AssertionError names the title when there is none.
     */
    static CharSequence infoRow(AnimeDetailsActivity details, String title) {
        ListView info = (ListView) details.findViewById(R.id.info_listview);
        for (int i = 1; i < info.getAdapter().getCount(); i++) {
            if (rowText(info, i, R.id.row_title).equals(title)) {
                return ((TextView) info.getAdapter().getView(i, null, info).findViewById(R.id.row_content)).getText();
            }
        }
        throw new AssertionError("no row " + title);
    }

    static void clickSpan(CharSequence text, String linkText) {
        Spanned spanned = (Spanned) text;
        // The text must be a Spanned or the cast fails; the first ClickableSpan over the first
        // occurrence of linkText is clicked with a null view.
        int start = text.toString().indexOf(linkText);
        spanned.getSpans(start, start + linkText.length(), ClickableSpan.class)[0].onClick(null);
    }

    /**
     * Needs only a details_drawer_list in the layout, so one helper moves between details,
     * episodes, characters and recommendations.
     */
    static void chooseInDetailsDrawer(android.app.Activity screen, int position) {
        ListView drawer = (ListView) screen.findViewById(R.id.details_drawer_list);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
    }

    @Test
    public void infoSectionShowsTheAnimeAndItsLinksOpenOtherAnime() throws Exception {
        // Row 1 is the first entry after the header, the anime with id 1001 used throughout these
        // tests.
        AnimeDetailsActivity details = openFromHotList(launchMain().get(), 1);

        assertEquals("Kaze no Tabibito", details.getSupportActionBar().getTitle());
        // Resources joins its links with newlines and marks a repeated label with (2); relation
        // rows hold links that are clicked below.
        assertEquals(List.of(
                "Main title: Kaze no Tabibito",
                "English title: Wind Traveller",
                "Official titles: Wind Traveller, 風の旅人, Der Windwanderer",
                "Synonyms: Wind Walker",
                "Short titles: KnT",
                "Type: TV Series",
                "Episodes: 12",
                "Start date: 2004-04-01",
                "End date: 2004-06-24",
                "Rating: 8.12 (1520)",
                "Temporary rating: 8.20 (1604)",
                "Review rating: 8.50 (12)",
                "Resources: MAL\nOfficial page (jp)\nWiki (en)\nWiki (en)(2)",
                "Sequel: Kaze no Tabibito: Kaeri Michi",
                "Side story: Kaze no Tabibito Gaiden",
                "Same setting: Hoshizora Station",
                "Similar anime: Hoshizora Station\nKaze no Tabibito: Kaeri Michi"), infoRows(details));
        assertTrue(((TextView) details.findViewById(R.id.anime_description)).getText().toString().startsWith("Sora leaves"));
        ImageView picture = (ImageView) details.findViewById(R.id.anime_picture);
        // Passes only once a 100-pixel-wide bitmap has replaced any placeholder.
        waitForPicture(picture);

        // Robolectric records the started Intent instead of showing a screen, so the test builds
        // the sequel screen from it.
        clickSpan(infoRow(details, "Sequel"), "Kaeri Michi");
        Intent sequel = shadowOf(details).getNextStartedActivity();
        assertEquals("1002", sequel.getStringExtra("animeId"));
        AnimeDetailsActivity second = Robolectric.buildActivity(AnimeDetailsActivity.class, sequel).setup().get();
        waitFor(() -> second.info != null);
        // The sequel's relations point back, so the first anime appears as its prequel.
        assertEquals("Kaze no Tabibito", infoRow(second, "Prequel").toString());
        assertEquals("Kaze no Tabibito Gaiden", infoRow(second, "Summary").toString());
        assertEquals("Hoshizora Station", infoRow(second, "Alternative version").toString());
    }

    @Test
    public void staffAndCategorySectionsAndACategoryDescription() throws Exception {
        AnimeDetailsActivity details = openFromHotList(launchMain().get(), 1);

        // Drawer positions used in these tests: 1 staff, 2 characters, 3 categories, 4
        // recommendations, 5 episodes.
        chooseInDetailsDrawer(details, 1);
        ListView staff = (ListView) details.findViewById(R.id.staff_listview);
        assertTrue(staff.isShown());
        // Six rows with no header, so index 0 is already a staff entry and index 4 holds the two
        // music names.
        assertEquals(6, staff.getAdapter().getCount());
        assertEquals("Original work", rowText(staff, 0, R.id.staff_row_title));
        assertEquals("Music", rowText(staff, 4, R.id.staff_row_title));
        assertEquals("Hayashi Rin, Kudo Mei", rowText(staff, 4, R.id.staff_row_content));

        chooseInDetailsDrawer(details, 3);
        TextView categories = (TextView) details.findViewById(R.id.categories_text);
        assertTrue(categories.isShown());
        // Categories and tags share one TextView, each heading followed by its names on separate
        // lines.
        assertEquals("Categories\nAdventure\nSlice of Life\nTags\ntravel\nsiblings", categories.getText().toString());
        // A tag's description appears in AnimeDetailsActivity's static loadingDialog rather than
        // in a new screen.
        clickSpan(categories.getText(), "siblings");
        assertTrue(AnimeDetailsActivity.loadingDialog.isShowing());
        assertEquals("A brother and sister are at the heart of the story.", AnimeDetailsActivity.loadingDialog.textView.getText().toString());
    }

    @Test
    public void detailsDrawerOpensTheOtherScreensAndTheyReturnToASection() throws Exception {
        AnimeDetailsActivity details = openFromHotList(launchMain().get(), 1);

        chooseInDetailsDrawer(details, 5);
        EpisodeListActivity episodes = next(details, EpisodeListActivity.class).get();
        // Subtracting one drops the header row, leaving the five served episodes.
        assertEquals(5, ((ListView) episodes.findViewById(R.id.episode_listview)).getAdapter().getCount() - 1);

        // From the episode list, choosing characters finishes that screen as it starts the next
        // one.
        chooseInDetailsDrawer(episodes, 2);
        Intent toCharacters = shadowOf(episodes).getNextStartedActivity();
        assertTrue(episodes.isFinishing());
        CharacterListActivity characters = Robolectric.buildActivity(CharacterListActivity.class, toCharacters).setup().get();
        assertEquals(2, ((ListView) characters.findViewById(R.id.character_listview)).getAdapter().getCount() - 1);

        chooseInDetailsDrawer(characters, 4);
        RecommendationListActivity recommendations = next(characters, RecommendationListActivity.class).get();
        assertEquals(2, ((ListView) recommendations.findViewById(R.id.recommendation_listview)).getAdapter().getCount() - 1);

        // Position 1 finishes recommendations with a result. That result is handed to the request
        // details started for result, the episode list, as if that request had returned.
        chooseInDetailsDrawer(recommendations, 1);
        assertTrue(recommendations.isFinishing());
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent,
                shadowOf(recommendations).getResultCode(), shadowOf(recommendations).getResultIntent());
        assertTrue(details.findViewById(R.id.staff_listview).isShown());
        // Only one section shows at a time, so the staff list replaces the info list.
        assertFalse(details.findViewById(R.id.info_listview).isShown());
    }

    @Test
    public void bookmarkAddedShowsInTheBookmarksListAndCanBeRemoved() throws Exception {
        MainActivity main = launchMain().get();
        AnimeDetailsActivity details = openFromHotList(main, 2);
        // Row 2 is the anime with id 1002, which a fresh install has not bookmarked, so only the
        // add action is visible.
        assertTrue(details.optionsMenu.findItem(R.id.action_add_bookmark).isVisible());

        shadowOf(details).clickMenuItem(R.id.action_add_bookmark);
        // The swap of the two actions is awaited rather than asserted at once.
        waitFor(() -> details.optionsMenu.findItem(R.id.action_del_bookmark).isVisible());
        assertFalse(details.optionsMenu.findItem(R.id.action_add_bookmark).isVisible());

        // A new MainActivity reads bookmarks afresh from preferences, and drawer position 4
        // selects the bookmark list.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainListsTest.chooseInDrawer(again, 4);
        ListView bookmarks = visibleList(again, R.id.list_hot, R.id.list_bookmarks);
        assertEquals(R.id.list_bookmarks, bookmarks.getId());
        assertEquals("Kaze no Tabibito: Kaeri Michi", rowText(bookmarks, 1, R.id.title));
        // The details line joins type, start year and episode count.
        assertEquals("TV Series, 2006, 13 eps", rowText(bookmarks, 1, R.id.details));

        shadowOf(details).clickMenuItem(R.id.action_del_bookmark);
        waitFor(() -> details.optionsMenu.findItem(R.id.action_add_bookmark).isVisible());
        // Removing the last bookmark stores an empty JSON array rather than deleting the key.
        assertEquals("[]", context().getSharedPreferences("bookmarks", 0).getString("bookmarksString", ""));
    }

    @Test
    public void viewedAnimeHeadsTheHistory() throws Exception {
        MainActivity main = launchMain().get();
        // Opening 1002 and then 1001 puts 1001 first, so history runs newest first.
        openFromHotList(main, 2);
        openFromHotList(main, 1);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainListsTest.chooseInDrawer(again, 3);
        ListView history = visibleList(again, R.id.list_hot, R.id.list_history);
        assertEquals(R.id.list_history, history.getId());
        assertEquals(2, history.getAdapter().getCount() - 1);
        assertEquals("Kaze no Tabibito", rowText(history, 1, R.id.title));
        assertEquals("Kaze no Tabibito: Kaeri Michi", rowText(history, 2, R.id.title));
    }

    @Test
    public void refreshRecordsTheUpdateDisablesRefreshAndDownloadsAgain() throws Exception {
        AnimeDetailsActivity details = openFromHotList(launchMain().get(), 1);
        assertTrue(details.optionsMenu.findItem(R.id.action_refresh).isEnabled());
        // The network count, not the cache hits, shows whether the refresh really reached the
        // server.
        int network = HttpResponseCache.getInstalled().getNetworkCount();

        shadowOf(details).clickMenuItem(R.id.action_refresh);
        // Refresh asks for confirmation first, and the positive button starts it.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Waits for exactly one more network request and for refreshing to clear.
        waitFor(() -> HttpResponseCache.getInstalled().getNetworkCount() == network + 1 && !details.refreshing);

        // The refresh is recorded in recentUpdates as JSON holding this anime's id, and refresh
        // then stays disabled.
        assertTrue(context().getSharedPreferences("recentUpdates", 0).getString("recentUpdates", "").contains("\"animeId\":\"1001\""));
        assertFalse(details.optionsMenu.findItem(R.id.action_refresh).isEnabled());
        assertEquals("Kaze no Tabibito", infoRow(details, "Main title").toString());
    }

    @Test
    public void unknownAnimeShowsTheErrorAndItsButtonClosesTheScreen() throws Exception {
        // Main is launched first so the titles and lists exist as in normal use.
        launchMain();
        // 99999 is an id the served data lacks, so loading fails.
        AnimeDetailsActivity details = Robolectric.buildActivity(AnimeDetailsActivity.class,
                new Intent(context(), AnimeDetailsActivity.class).putExtra("animeId", "99999")).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This anime could not be loaded.", shadowOf(error).getMessage().toString());
        // The positive button finishes the activity.
        press(error, AlertDialog.BUTTON_POSITIVE);
        assertTrue(details.isFinishing());
    }

    @Test
    public void restrictedAnimeShowsItsPictureOnlyWhenTheSettingAllowsIt() throws Exception {
        MainActivity main = launchMain().get();
        // The search results screen starts the details screen by itself; its Intent is kept so the
        // same anime can be opened twice.
        Intent open = shadowOf(Robolectric.buildActivity(SearchResultsActivity.class, SearchTest.searchFromMain(main, "yoru")).setup().get())
                .getNextStartedActivity();
        AnimeDetailsActivity hidden = Robolectric.buildActivity(AnimeDetailsActivity.class, open).setup().get();
        waitFor(() -> hidden.info != null);
        ImageView picture = (ImageView) hidden.findViewById(R.id.anime_picture);
        // With adult_check unset, the view shows the for_adults drawable instead of the picture.
        assertEquals(R.drawable.for_adults, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // commit writes synchronously, so the second screen sees the setting.
        context().getSharedPreferences("settings", 0).edit().putBoolean("adult_check", true).commit();
        AnimeDetailsActivity shown = Robolectric.buildActivity(AnimeDetailsActivity.class, open).setup().get();
        ImageView allowed = (ImageView) shown.findViewById(R.id.anime_picture);
        waitForPicture(allowed);
    }

    @Test
    public void sectionAndDetailsSurviveRecreationWithoutDownloadingAgain() throws Exception {
        MainActivity main = launchMain().get();
        ListView hot = (ListView) main.findViewById(R.id.list_hot);
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        org.robolectric.android.controller.ActivityController<AnimeDetailsActivity> controller = next(main, AnimeDetailsActivity.class);
        waitFor(() -> controller.get().info != null);
        chooseInDetailsDrawer(controller.get(), 3);
        // Network requests and cache hits are summed, so any fetch at all, cached or not, changes
        // the total.
        int network = HttpResponseCache.getInstalled().getNetworkCount() + HttpResponseCache.getInstalled().getHitCount();

        // recreate destroys and rebuilds the activity with saved state; both the section and the
        // info must come back from that state.
        controller.recreate();
        AnimeDetailsActivity recreated = controller.get();
        assertTrue(recreated.findViewById(R.id.categories_view).isShown());
        assertEquals("Kaze no Tabibito", infoRow(recreated, "Main title").toString());
        assertEquals(network, HttpResponseCache.getInstalled().getNetworkCount() + HttpResponseCache.getInstalled().getHitCount());
    }

    @Test
    public void closingTheScreenBeforeItsDownloadRunsIsHarmless() throws Exception {
        List<Runnable> downloads = new ArrayList<>();
        // Tasks are queued in the list instead of running, so the download runs only after
        // destroy; the test passes if that run throws nothing.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        Intent open = new Intent(context(), AnimeDetailsActivity.class).putExtra("animeId", "1001");
        Robolectric.buildActivity(AnimeDetailsActivity.class, open).setup().pause().stop().destroy();
        downloads.get(0).run();
    }
}

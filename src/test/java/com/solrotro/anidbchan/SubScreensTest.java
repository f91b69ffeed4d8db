/*
 * Drives the sub-screens reached from an anime's details screen (episodes, characters,
 * recommendations, full-size description and pictures, about) and checks what each shows. Each
 * test opens details through AnimeDetailsTest.openFromHotList, reaches a screen through the
 * details drawer or a click, and picks the started activity up with next. The bookmark check reads
 * the stored JSON through HistoryBookmarksTest.stored, so it needs the bookmarks to start empty.
 * The helpers details and bookmarkAddAndRemove are static so that other tests can share them.
 */
package com.solrotro.anidbchan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubScreensTest extends AppTest {

    /**
     * bookmarkAddAndRemove expects anime 1001, so every screen opened from this details screen
     * must carry that id.
     */
    static AnimeDetailsActivity details() throws Exception {
        return AnimeDetailsTest.openFromHotList(launchMain().get(), 1);
    }

    /** The menu's bookmark items add the anime and take it away again. */
    static void bookmarkAddAndRemove(Activity screen) throws Exception {
        // Adding must store an entry with animeId 1001, and removing must leave exactly an empty
        // JSON array, so the check fails if any other bookmark was already stored.
        shadowOf(screen).clickMenuItem(R.id.action_add_bookmark);
        assertTrue(HistoryBookmarksTest.stored("bookmarks", "bookmarksString").contains("\"animeId\":\"1001\""));
        shadowOf(screen).clickMenuItem(R.id.action_del_bookmark);
        assertEquals("[]", HistoryBookmarksTest.stored("bookmarks", "bookmarksString"));
    }

    @Test
    public void episodeRowsExpandAndStaySoAcrossRecreation() throws Exception {
        AnimeDetailsActivity details = details();
        AnimeDetailsTest.chooseInDetailsDrawer(details, 5);
        // Robolectric does not start the next activity by itself, so the intent is taken from the
        // shadow and the episode list is built and set up by hand.
        Intent intent = shadowOf(details).getNextStartedActivity();
        ActivityController<EpisodeListActivity> controller = Robolectric.buildActivity(EpisodeListActivity.class, intent).setup();
        ListView episodes = (ListView) controller.get().findViewById(R.id.episode_listview);
        StringBuilder rows = new StringBuilder();
        // Row 0 is left out of the check. The expected string shows regular episodes ordered by
        // number (10 after 2), then the C and S entries.
        for (int i = 1; i < episodes.getAdapter().getCount(); i++) {
            rows.append(rowText(episodes, i, R.id.episode_number)).append(' ').append(rowText(episodes, i, R.id.episode_title)).append('|');
        }
        assertEquals("1 The Wind Begins|2 The River Town|10 Tooi Kane|C1 Opening|S1 Recap: Halfway|", rows.toString());

        // shownRow gives the view the list really shows at position 2 ("2 The River Town"), so the
        // click toggles the on-screen row and its expanded part becomes visible.
        View row = HistoryBookmarksTest.shownRow(episodes, 2);
        episodes.performItemClick(row, 2, 2);
        assertTrue(row.findViewById(R.id.episodes_expanded).isShown());

        // recreate destroys the activity and builds a new one from the saved state. Row 2 must
        // come back expanded and row 1 collapsed, so the expanded set must survive through that
        // state and not be reset.
        controller.recreate();
        ListView recreated = (ListView) controller.get().findViewById(R.id.episode_listview);
        assertEquals(View.VISIBLE, recreated.getAdapter().getView(2, null, recreated).findViewById(R.id.episodes_expanded).getVisibility());
        assertEquals(View.GONE, recreated.getAdapter().getView(1, null, recreated).findViewById(R.id.episodes_expanded).getVisibility());
        bookmarkAddAndRemove(controller.get());
    }

    @Test
    public void characterRowsNamesDescriptionAndFullSizePicture() throws Exception {
        AnimeDetailsActivity details = details();
        AnimeDetailsTest.chooseInDetailsDrawer(details, 2);
        // Drawer entry 2 of the details screen opens the character list.
        CharacterListActivity characters = next(details, CharacterListActivity.class).get();
        ListView list = (ListView) characters.findViewById(R.id.character_listview);
        // Rows start at 1 here too, and each row's text joins the character name with the voice
        // actor.
        assertEquals("Sora, voiced by Kimura Aya", rowText(list, 1, R.id.character_text));
        assertEquals("Kaito, voiced by Sato Ren", rowText(list, 2, R.id.character_text));

        View row = list.getAdapter().getView(1, null, list);
        CharSequence name = ((TextView) row.findViewById(R.id.character_text)).getText();
        // Clicking the name's span opens a dialog with the character's description, which ends
        // with the name in brackets. Clicking the message closes it. Both steps wait, since
        // showing and dismissing go through fragment transactions.
        AnimeDetailsTest.clickSpan(name, "Sora");
        waitFor(() -> characters.getSupportFragmentManager().findFragmentByTag("CategoryTagDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) characters.getSupportFragmentManager().findFragmentByTag("CategoryTagDialogFragment");
        TextView message = (TextView) dialog.getDialog().findViewById(R.id.tv_dialog);
        assertEquals("A young traveller who follows the wind.  [Sora]", message.getText().toString());
        message.performClick();
        waitFor(() -> characters.getSupportFragmentManager().findFragmentByTag("CategoryTagDialogFragment") == null);

        row.findViewById(R.id.thumbnail_character_image).performClick();
        // The full-size picture screen is titled with the anime's name, not the character's.
        // waitForPicture holds until the image has arrived.
        FullScreenCharacterImageActivity picture = next(characters, FullScreenCharacterImageActivity.class).get();
        assertEquals("Kaze no Tabibito", picture.getSupportActionBar().getTitle());
        TouchImageView image = (TouchImageView) picture.findViewById(R.id.full_size_image);
        waitForPicture(image);
        bookmarkAddAndRemove(characters);
    }

    @Test
    public void recommendationsWithTheirTypeTextAndHiddenBanner() throws Exception {
        AnimeDetailsActivity details = details();
        // Drawer entry 4 of the details screen opens the recommendations.
        AnimeDetailsTest.chooseInDetailsDrawer(details, 4);
        RecommendationListActivity recommendations = next(details, RecommendationListActivity.class).get();
        ListView list = (ListView) recommendations.findViewById(R.id.recommendation_listview);
        assertEquals("Recommended by user 501", rowText(list, 1, R.id.user));
        assertEquals("Must See", rowText(list, 1, R.id.veredict));
        assertEquals("Slow at first, but the last three episodes pay off.", rowText(list, 2, R.id.recommendation_text));
        // The AdView in use reports every request as failed with no fill, and the screen must then
        // show no banner.
        assertEquals(View.GONE, recommendations.adView.getVisibility());
        bookmarkAddAndRemove(recommendations);
    }

    @Test
    public void mainDrawerOfASectionScreenReopensMainOnThatListAndStoreSearchRuns() throws Exception {
        // Main is kept as a controller so that the intent the recommendations screen starts can be
        // delivered to this same activity with newIntent.
        ActivityController<MainActivity> main = launchMain();
        AnimeDetailsActivity details = AnimeDetailsTest.openFromHotList(main.get(), 1);
        AnimeDetailsTest.chooseInDetailsDrawer(details, 4);
        RecommendationListActivity recommendations = next(details, RecommendationListActivity.class).get();

        // Main is first moved to another list, so that coming back on the hot list is a real
        // change of list.
        MainListsTest.chooseInDrawer(main.get(), 4);
        ListView drawer = (ListView) recommendations.findViewById(R.id.main_drawer_list);
        // Entry 0 of the section screen's main drawer asks for the hot list.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        main.newIntent(shadowOf(recommendations).getNextStartedActivity());
        assertEquals(R.id.list_hot, MainNavigationTest.shownList(main.get()));

        // Details drawer entry 6 runs a store search. The link service in use only logs it, so the
        // search is read from the first log entry under tag AssociatesAPI.
        AnimeDetailsTest.chooseInDetailsDrawer(recommendations, 6);
        assertTrue(ShadowLog.getLogsForTag("AssociatesAPI").get(0).msg.contains("DVD: Wind Traveller"));
    }

    @Test
    public void fullSizePictureAndDescriptionAndAbout() throws Exception {
        AnimeDetailsActivity details = details();
        details.findViewById(R.id.anime_description).performClick();
        FullScreenDescriptionActivity description = next(details, FullScreenDescriptionActivity.class).get();
        assertTrue(((TextView) description.findViewById(R.id.full_size_description)).getText().toString().startsWith("Sora leaves"));

        details.findViewById(R.id.anime_picture).performClick();
        ActivityController<FullScreenImageActivity> picture = next(details, FullScreenImageActivity.class);
        TouchImageView image = (TouchImageView) picture.get().findViewById(R.id.full_size_image);
        waitForPicture(image);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The picture screen is taken all the way to destroyed, and the bitmap it showed must not
        // be recycled by that.
        picture.pause().stop().destroy();
        assertFalse(bitmap.isRecycled());

        shadowOf(details).clickMenuItem(R.id.action_about);
        AboutActivity about = next(details, AboutActivity.class).get();
        assertEquals("About", about.getSupportActionBar().getTitle());
        TextView link = (TextView) about.findViewById(R.id.anidb_link);
        assertEquals("Information supplied by anidb.net", link.getText().toString());
        // The about text carries a URLSpan, so a tap opens AniDB's site. The first span over the
        // whole text must hold that address.
        assertEquals("http://anidb.net", ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class)[0].getURL());
    }
}

/*
 * Tests searching end to end. searchFromMain turns a query typed into MainActivity's SearchView
 * into the ACTION_SEARCH intent it fires. results reads the titles below the results list's
 * header, and suggestions queries TitleSuggestionProvider the way SearchManager does. The tests
 * cover result rows and clicks, a new search in an open results screen, the single-match and
 * no-match cases, the locked-database dialog, and suggestions switched by the autocomplete
 * setting. SettingsTest and SearchRulesTest reuse these helpers.
 */
package com.solrotro.anidbchan;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    /** What MainActivity's search item sends for a query: its SearchView submits to the searchable activity. */
    static Intent searchFromMain(MainActivity main, String query) throws Exception {
        // Robolectric's SearchManager has no searchable activities, so the manifest's is read here.
        ActivityInfo searchable = context().getPackageManager().getActivityInfo(
                new ComponentName(context(), SearchResultsActivity.class), PackageManager.GET_META_DATA);
        // getActivityMetaData is not public, so it is called by reflection to build the
        // SearchableInfo from the results activity's manifest metadata.
        SearchableInfo info = ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                ClassParameter.from(Context.class, context()), ClassParameter.from(ActivityInfo.class, searchable),
                ClassParameter.from(int.class, 0));
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(main.menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(info);
        // Passing true submits the query, so the SearchView starts the searchable activity; the
        // intent is only recorded, and the test takes it back from the shadow.
        searchView.setQuery(query, true);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        return search;
    }

    static List<String> results(SearchResultsActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.search_results_listview);
        List<String> titles = new ArrayList<>();
        // Starts at 1 because row 0 is the list header, so a list with nothing but its header
        // gives an empty result.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            titles.add(rowText(list, i, R.id.title_entry));
        }
        return titles;
    }

    @Test
    public void searchListsOneTitlePerAnimeAndARowOpensItsDetails() throws Exception {
        MainActivity main = launchMain().get();
        // One title per anime comes back for wind; row 2 is the second result, whose click must
        // start anime 1002.
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, searchFromMain(main, "wind")).setup().get();

        assertEquals(List.of("Wind Traveller", "Wind Traveller: The Way Home", "Wind Traveller Side Tales"), results(results));
        ListView list = (ListView) results.findViewById(R.id.search_results_listview);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("1002", shadowOf(results).getNextStartedActivity().getStringExtra("animeId"));
    }

    @Test
    public void aNewSearchInTheOpenScreenListsItsOwnResults() throws Exception {
        MainActivity main = launchMain().get();
        ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(SearchResultsActivity.class, searchFromMain(main, "wind")).setup();
        SearchResultsActivity results = controller.get();

        // newIntent delivers the search to the same activity, which must replace its rows with the
        // kaze results and still have exactly one header view.
        controller.newIntent(searchFromMain(main, "kaze"));
        ListView list = (ListView) results.findViewById(R.id.search_results_listview);
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(List.of("Kaze no Tabibito", "Kaze no Tabibito: Kaeri Michi", "Kaze no Tabibito Gaiden"), results(results));
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("1002", shadowOf(results).getNextStartedActivity().getStringExtra("animeId"));

        // The last search ended with anime 1003, and this one starts with it.
        controller.newIntent(searchFromMain(main, "gaiden"));
        // A search with a single match starts the details at once, as the hoshi case below shows;
        // here that match is anime 1003.
        assertEquals("1003", shadowOf(results).getNextStartedActivity().getStringExtra("animeId"));
    }

    @Test
    public void oneMatchOpensTheDetailsAndNoMatchShowsNoResults() throws Exception {
        MainActivity main = launchMain().get();
        SearchResultsActivity single = Robolectric.buildActivity(SearchResultsActivity.class, searchFromMain(main, "hoshi")).setup().get();
        // With exactly one match, the results screen starts anime 1004's details and finishes
        // itself. zzz matches nothing, so the no-results background shows and the list holds only
        // its header.
        assertTrue(single.isFinishing());
        assertEquals("1004", shadowOf(single).getNextStartedActivity().getStringExtra("animeId"));

        SearchResultsActivity none = Robolectric.buildActivity(SearchResultsActivity.class, searchFromMain(main, "zzz")).setup().get();
        assertTrue(none.findViewById(R.id.bgcolor_no_results).isShown());
        assertTrue(results(none).isEmpty());
    }

    @Test
    public void searchWhileTheDatabaseIsLockedShowsTheLockDialog() throws Exception {
        MainActivity main = launchMain().get();
        Intent search = searchFromMain(main, "wind");
        // The lock is set on the shared helper instance, which outlives this test, so finally
        // releases it even when an assertion fails.
        TitleDatabaseHelper.getInstance(context()).setIsLocked(true);
        try {
            SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();
            AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(lock.isShowing());
            // Pressing the dialog's positive button must finish the results screen rather than
            // show results.
            press(lock, AlertDialog.BUTTON_POSITIVE);
            assertTrue(results.isFinishing());
        } finally {
            TitleDatabaseHelper.getInstance(context()).setIsLocked(false);
        }
    }

    /** The rows that the search box gets for what was typed, as SearchManager asks for them. */
    static List<String> suggestions(String typed) {
        Uri uri = new Uri.Builder().scheme("content").authority("com.solrotro.anidbchan.TitleSuggestionProvider")
                .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).appendPath(typed).appendQueryParameter("limit", "50").build();
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor. Each row becomes its display text and its intent
        // extra data, the anime id, joined by one space.
        try (Cursor cursor = context().getContentResolver().query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) + " "
                        + cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));
            }
        }
        return rows;
    }

    @Test
    public void suggestionsFollowTheAutocompleteSettingAndOpenTheAnime() throws Exception {
        launchMain();
        // Both names of anime 1005 match yoru, so there is one row per title and each carries
        // 1005.
        assertEquals(List.of("Yoru no Kagami 1005", "Yoru Kagami 1005"), suggestions("yoru"));

        // Choosing a suggestion sends ACTION_VIEW with the anime id under EXTRA_DATA_KEY. The
        // results screen must start that anime and finish.
        Intent chosen = new Intent(Intent.ACTION_VIEW).setClass(context(), SearchResultsActivity.class)
                .putExtra(SearchManager.EXTRA_DATA_KEY, "1005");
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, chosen).setup().get();
        assertTrue(results.isFinishing());
        assertEquals("1005", shadowOf(results).getNextStartedActivity().getStringExtra("animeId"));

        // With autocomplete_check false in the settings preferences the provider returns no rows;
        // commit writes the value before the next query runs.
        context().getSharedPreferences("settings", 0).edit().putBoolean("autocomplete_check", false).commit();
        assertTrue(suggestions("yoru").isEmpty());
    }
}

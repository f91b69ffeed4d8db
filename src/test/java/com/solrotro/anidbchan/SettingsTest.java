/*
 * Tests SettingsActivity. Its check boxes write adult_check and autocomplete_check to the settings
 * preferences, and a new instance reads them back. The update button downloads the titles again,
 * and a cut-off title download leaves the existing titles in place with the database unlocked.
 * Both tests first wait until TitleDatabaseHelper reports unlocked, so the titles from launch are
 * in place before anything is compared.
 */
package com.solrotro.anidbchan;

import android.widget.CheckBox;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    @Test
    public void checkBoxesStoreTheirValuesAndUpdateDownloadsTheTitles() throws Exception {
        MainActivity main = launchMain().get();
        waitFor(() -> !TitleDatabaseHelper.getInstance(context()).getIsLocked());
        assertEquals(List.of("Yoru no Kagami 1005", "Yoru Kagami 1005"), SearchTest.suggestions("yoru"));
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = next(main, SettingsActivity.class).get();

        CheckBox adult = (CheckBox) settings.findViewById(R.id.adult_check);
        CheckBox autocomplete = (CheckBox) settings.findViewById(R.id.autocomplete_check);
        // On a fresh install adult content is off and autocomplete on. One click on each flips
        // both, and the preferences hold the new values straight away.
        assertFalse(adult.isChecked());
        assertTrue(autocomplete.isChecked());
        adult.performClick();
        autocomplete.performClick();
        assertTrue(TitleDatabaseTest.settings().getBoolean("adult_check", false));
        assertFalse(TitleDatabaseTest.settings().getBoolean("autocomplete_check", true));

        SettingsActivity again = org.robolectric.Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.adult_check)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.autocomplete_check)).isChecked());

        // updateReminder is cleared first so that the later true shows the update set it. before
        // is in whole seconds, the unit the wait compares lastDBInstalledTime against.
        TitleDatabaseTest.settings().edit().putBoolean("updateReminder", false).commit();
        long before = System.currentTimeMillis() / 1000;
        again.findViewById(R.id.update_database).performClick();
        waitFor(() -> TitleDatabaseTest.settings().getLong("lastDBInstalledTime", 0) >= before);
        // A single-match search for starry opening anime 1004 shows the titles are searchable once
        // lastDBInstalledTime has moved on.
        SearchResultsActivity found = org.robolectric.Robolectric.buildActivity(SearchResultsActivity.class, SearchTest.searchFromMain(main, "starry")).setup().get();
        assertEquals("1004", shadowOf(found).getNextStartedActivity().getStringExtra("animeId"));
        assertTrue(TitleDatabaseTest.settings().getBoolean("updateReminder", false));
    }

    @Test
    public void aCutOffUpdateKeepsTheTitlesAndUnlocksThem() throws Exception {
        launchMain();
        waitFor(() -> !TitleDatabaseHelper.getInstance(context()).getIsLocked());
        long installed = TitleDatabaseTest.settings().getLong("lastDBInstalledTime", 0);
        SettingsActivity settings = org.robolectric.Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The served title file stops inside the first title, so the download ends partway
        // through.
        serveOnly("anime-titles.xml", "<animetitles><anime aid=\"1001\"><title xml:lang=\"x-jat\" type=\"main\">Kaze");

        // What the update button starts on its own thread.
        new SettingsDatabaseDownloadTask(settings).run();
        // After the failed run the lock is released, the earlier titles still match kaze kae, and
        // lastDBInstalledTime keeps the value read before the update.
        assertFalse(TitleDatabaseHelper.getInstance(context()).getIsLocked());
        assertEquals(List.of("Kaze no Tabibito: Kaeri Michi"), TitleDatabaseTest.titlesMatching("kaze kae"));
        assertEquals(installed, TitleDatabaseTest.settings().getLong("lastDBInstalledTime", 0));
    }
}

/*
 * Checks the local title search index: the first launch installs the bundled titles, and later
 * launches offer to update them. Tests wait until the helper is no longer locked before they read,
 * because the install runs while the launch goes on. titlesMatching opens, queries and closes the
 * shared helper instance. settings reads the same preferences in which the app keeps its install
 * time, last reminder time and reminder switch.
 */
package com.solrotro.anidbchan;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TitleDatabaseTest extends AppTest {

    /**
     * The helper is opened for writing before the search and closed afterwards. The cursor is
     * closed first by try-with-resources, and its title column is read row by row in cursor order.
     */
    static List<String> titlesMatching(String query) {
        TitleDatabaseHelper helper = TitleDatabaseHelper.getInstance(context());
        helper.getMyWritableDatabase();
        List<String> titles = new ArrayList<>();
        try (Cursor cursor = helper.searchQuery(query)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            }
        }
        helper.close();
        return titles;
    }

    static SharedPreferences settings() {
        return context().getSharedPreferences("settings", 0);
    }

    @Test
    public void firstStartInstallsTheBundledTitles() throws Exception {
        launchMain();
        waitFor(() -> !TitleDatabaseHelper.getInstance(context()).getIsLocked());

        assertEquals(List.of("Kaze no Tabibito: Kaeri Michi"), titlesMatching("kaze kae"));
        // Starry Sky Station is not among the bundled titles; the update test relies on this when
        // it finds that title after a download.
        assertTrue(titlesMatching("starry").isEmpty());
        long installed = settings().getLong("lastDBInstalledTime", 0);
        // The install time is that of the bundled data, in seconds, not the launch time. It must
        // lie more than 30 days (2,592,000 s) in the past, and that age is what makes the reminder
        // due on a later start.
        assertTrue(installed > 0 && installed < System.currentTimeMillis() / 1000 - 30 * 24 * 3600);
    }

    /** The bundled titles are old, so a start after the install reminds, once a week. */
    private static AlertDialog reminderOnSecondStart() throws Exception {
        launchMain();
        waitFor(() -> !TitleDatabaseHelper.getInstance(context()).getIsLocked());
        // Resetting lastTimeReminded to 0 keeps the once-a-week limit from holding the reminder
        // back.
        settings().edit().putLong("lastTimeReminded", 0).commit();
        // A second MainActivity runs the start-up check again, this time against the titles that
        // are already installed.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(second.reminderDialog.isShowing());
        return second.reminderDialog;
    }

    @Test
    public void reminderUpdateDownloadsTheTitlesIntoTheIndex() throws Exception {
        AlertDialog reminder = reminderOnSecondStart();
        // This is in seconds, the unit of lastDBInstalledTime. A stored value at or after this
        // moment shows that the download has been installed.
        long before = System.currentTimeMillis() / 1000;

        press(reminder, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> settings().getLong("lastDBInstalledTime", 0) >= before);

        assertFalse(reminder.isShowing());
        assertEquals(List.of("Starry Sky Station"), titlesMatching("starry"));
        // Updating leaves the reminder switched on.
        assertTrue(settings().getBoolean("updateReminder", false));
    }

    @Test
    public void reminderDisableAndDismissButtons() throws Exception {
        AlertDialog reminder = reminderOnSecondStart();
        // The negative button closes the dialog and records the reminder time, but leaves
        // reminders on; the neutral button, further down, turns them off.
        press(reminder, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(reminder.isShowing());
        assertTrue(settings().getBoolean("updateReminder", true));
        assertTrue(settings().getLong("lastTimeReminded", 0) > 0);

        // Cleared again, so that a fresh screen shows the reminder once more.
        settings().edit().putLong("lastTimeReminded", 0).commit();
        reminder = Robolectric.buildActivity(MainActivity.class).setup().get().reminderDialog;
        press(reminder, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(reminder.isShowing());
        assertFalse(settings().getBoolean("updateReminder", true));
    }
}

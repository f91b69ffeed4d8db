package com.solrotro.anidbchan;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

class DatabaseDownloadTask implements Runnable {

    final UpdateDatabaseDialogListener listener;

    DatabaseDownloadTask(UpdateDatabaseDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;

        // NORM_PRIORITY + 1 is 6 on the 1 to 10 thread priority scale.
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 1); // Set this thread priority to slightly above normal

        TitleDatabaseHelper myDBHelper = TitleDatabaseHelper.getInstance(listener.activity.getApplicationContext()); // Create a DatabaseHelper instance.

        try {
            URL url = new URL("http://anidb.net/api/anime-titles.xml.gz"); // The address to download the titles file from.
            // The stream is opened before locking or deleting. A connection failure throws here
            // and leaves the existing database untouched.
            conn = (HttpURLConnection) url.openConnection();
            conn.addRequestProperty("Cache-Control", "no-cache");
            InputStream inputStream = conn.getInputStream();

            myDBHelper.setIsLocked(true); // Lock the database from any other access while we read the xml and insert the data into the database.

            // The whole gzipped title list is parsed into memory before the old database is deleted,
            // so a download or parse that fails keeps it.
            List titles = TitleXmlParser.parse(new GZIPInputStream(inputStream)); // Get a list of the titles after parsing the xml inputStream.

            inputStream.close(); // Close the inputStream.
            if (titles == null) throw new IOException("The title list could not be read");

            myDBHelper.deleteDB(); // Delete the old database file.

            myDBHelper.getMyWritableDatabase(); // Gets a writable database instance ready to start inserts.
            myDBHelper.insertTitles(titles); // Start inserting data into the database.

            myDBHelper.setIsLocked(false); // Unlock the database.
            myDBHelper.close();

            SharedPreferences.Editor settingsEditor = listener.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit(); // Open the shared preferences file.
            // The time is stored in seconds: 1234567 ms becomes 1234.
            settingsEditor.putLong("lastDBInstalledTime", System.currentTimeMillis() / 1000); // Save the current time as the last time the database file was installed/updated.
            settingsEditor.putBoolean("updateReminder", true); // Re-enable update databaseReminder preference if it's not already enabled.
            // These settings are written only after the inserts have finished.
            settingsEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            myDBHelper.setIsLocked(false); // The old database is untouched, so unlock it.
        } finally {
            if (conn != null) conn.disconnect(); // Also closes the stream that a failed read left open.
        }
    }
}

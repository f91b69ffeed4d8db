package com.solrotro.anidbchan;

import android.content.DialogInterface;

class UpdateDatabaseDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    UpdateDatabaseDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { // If the user pressed yes...
        // The download runs off the UI thread, so the reminder dialog is dismissed without waiting
        // for it to finish.
        Thread dbThread = new Thread(new DatabaseDownloadTask(this)); // In another thread...
        dbThread.start(); // start the thread that will download the gzipped xml file with all the anime titles and ids and store them in the database

        activity.reminderDialog.dismiss(); // Dismiss the reminder dialog
    }
}

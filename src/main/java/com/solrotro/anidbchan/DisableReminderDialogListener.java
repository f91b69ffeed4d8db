/*
 * Dialog button handler that turns off the database update reminder by writing false to
 * updateReminder, then closes the main activity's reminder dialog.
 */
package com.solrotro.anidbchan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class DisableReminderDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DisableReminderDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor settingsEditor = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit(); // Open the shared preferences file.
        settingsEditor.putBoolean("updateReminder", false); // Disable the databaseReminder.
        // commit writes synchronously, so the setting is stored before the dialog closes; a
        // successful title download sets it back to true.
        settingsEditor.commit();
        activity.reminderDialog.dismiss(); // Dismiss the reminder dialog.
    }
}

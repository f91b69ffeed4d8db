/*
 * Dialog button handler that only closes the main activity's reminder dialog, leaving the
 * updateReminder setting unchanged.
 */
package com.solrotro.anidbchan;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.reminderDialog.dismiss(); // Dismiss the reminder dialog.
    }
}

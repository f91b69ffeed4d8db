/*
 * Dialog button handler that closes the search results activity's lock dialog and then finishes
 * that activity.
 */
package com.solrotro.anidbchan;

import android.content.DialogInterface;

class SearchResultsDismissListener implements DialogInterface.OnClickListener {

    final SearchResultsActivity activity;

    SearchResultsDismissListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish so it does not outlive the activity's window.
        activity.lock.dismiss();
        activity.finish();
    }
}

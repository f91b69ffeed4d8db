/*
 * Dialog button listener that closes the details screen by finishing the activity, whichever
 * button it is attached to.
 */
package com.solrotro.anidbchan;

import android.content.DialogInterface;

final class CloseActivityListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    CloseActivityListener(AnimeDetailsActivity activity) {
        this.activity = activity;
    }

    final AnimeDetailsActivity activity;
}

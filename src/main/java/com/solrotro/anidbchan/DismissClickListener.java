/*
 * Closes the description dialog when the view it is attached to is clicked.
 */
package com.solrotro.anidbchan;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DescriptionDialogFragment dialog;

    DismissClickListener(DescriptionDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

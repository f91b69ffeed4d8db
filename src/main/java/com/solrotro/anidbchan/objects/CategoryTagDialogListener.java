/*
 * Click listener that holds one dialog and dismisses it on any click of the view it is attached
 * to.
 */
package com.solrotro.anidbchan.objects;

import android.view.View;

class CategoryTagDialogListener implements View.OnClickListener {

    final CategoryTagDialog dialog;

    CategoryTagDialogListener(CategoryTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

/*
 * Clickable span that shows a description in a CategoryTagDialog over the details screen.
 */
package com.solrotro.anidbchan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solrotro.anidbchan.objects.CategoryTagDialog;

final class DescriptionDialogSpan extends ClickableSpan {

    private final String description;

    DescriptionDialogSpan(AnimeDetailsActivity activity, String description) {
        this.activity = activity;
        this.description = description;
    }

    /**
     * The dialog is stored in the activity's static loadingDialog field and given a transparent
     * window background, so only its own layout is drawn. With an empty description it is created
     * but never shown.
     */
    @Override
    public void onClick(View widget) {
        AnimeDetailsActivity.loadingDialog = new CategoryTagDialog(activity, description);
        AnimeDetailsActivity.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!description.equals("")) {
            AnimeDetailsActivity.loadingDialog.show();
        }
    }

    final AnimeDetailsActivity activity;
}

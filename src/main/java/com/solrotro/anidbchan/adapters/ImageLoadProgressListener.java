/*
 * Toggles the progress bar of a character image: it becomes visible when loading starts and gone
 * when loading fails or completes, so the bar shows only during a load.
 */
package com.solrotro.anidbchan.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadProgressListener extends SimpleImageLoadingListener {
    private final ProgressBar progressBar;
    final CharacterAdapter owner;

    ImageLoadProgressListener(final CharacterAdapter owner, final ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Hiding the bar on failure as well as on success keeps it from spinning indefinitely
        // after an error.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

}

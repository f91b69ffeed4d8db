/*
 * Links a progress bar to an image load on the full-screen character image screen. The bar appears
 * when loading starts and is hidden again on success or failure, so a finished load leaves no
 * spinner behind.
 */
package com.solrotro.anidbchan;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FullScreenCharacterImageListener extends SimpleImageLoadingListener {
    final FullScreenCharacterImageActivity activity;
    private final ProgressBar progressBar;

    FullScreenCharacterImageListener(FullScreenCharacterImageActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A failure hides the bar just as success does, and the fail reason is not read.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }
}

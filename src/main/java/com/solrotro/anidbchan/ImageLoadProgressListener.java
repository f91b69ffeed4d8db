/*
 * Image loading listener that ties a progress bar to an image request: the bar turns visible when
 * loading starts and is removed from layout (GONE) when loading completes or fails.
 */
package com.solrotro.anidbchan;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadProgressListener extends SimpleImageLoadingListener {

    private final ProgressBar progressBar;

    ImageLoadProgressListener(AnimeDetailsActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Failure hides the bar the same way as success, so a failed image leaves no spinner behind.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    final AnimeDetailsActivity activity;
}

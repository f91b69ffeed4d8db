/*
 * Hooks one thumbnail load's image loader callbacks to a row's progress bar, overriding only the
 * start, failure and completion callbacks of SimpleImageLoadingListener, whose other callbacks do
 * nothing.
 */
package com.solrotro.anidbchan.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the progress bar during a thumbnail load and hides it on both failure and success.
 */
class HistoryImageLoadListener extends SimpleImageLoadingListener {
    
    /**
     * Every overridden callback changes this one bar, so a load's start and end affect the same
     * row widget.
     */
    private final ProgressBar progressBar;
    final HistoryAdapter adapter;

    HistoryImageLoadListener(final HistoryAdapter adapter, final ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

}

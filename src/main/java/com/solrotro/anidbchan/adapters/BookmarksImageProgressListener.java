/*
 * Extends SimpleImageLoadingListener and overrides only the start, failure and completion
 * callbacks, each of which toggles the one progress bar given at construction.
 */
package com.solrotro.anidbchan.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the row's progress bar while the thumbnail loads and hides it on failure or completion.
 * Cancelled loads are not handled here, so the bar keeps its state.
 */
class BookmarksImageProgressListener extends SimpleImageLoadingListener {

	final BookmarksAdapter adapter;
	private final ProgressBar progressBar;

	BookmarksImageProgressListener(BookmarksAdapter bookmarksAdapter,
			ProgressBar loadingBar) {
		adapter = bookmarksAdapter;
		progressBar = loadingBar;
	}

	public void onLoadingStarted(String imageUri, View view) {
		// Made visible on every start, because the adapter hides the bar for restricted rows and
		// the view may be recycled.
		progressBar.setVisibility(View.VISIBLE);
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

}

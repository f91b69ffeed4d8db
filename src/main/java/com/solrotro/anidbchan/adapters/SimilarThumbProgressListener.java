package com.solrotro.anidbchan.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Ties a thumbnail load to its progress bar: visible on start, gone on failure or success. A
 * cancelled load leaves the bar as it was.
 */
class SimilarThumbProgressListener extends SimpleImageLoadingListener {

	final RandomSimilarAdapter adapter;
	private final ProgressBar progressBar;

	SimilarThumbProgressListener(RandomSimilarAdapter randomSimilarAdapter,
			ProgressBar b) {
		adapter = randomSimilarAdapter;
		progressBar = b;
	}

	public void onLoadingStarted(String imageUri, View view) {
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

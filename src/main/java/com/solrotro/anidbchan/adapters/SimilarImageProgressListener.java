/*
 * Drives one similar-anime row's progress bar from an image load, showing it when loading starts
 * and hiding it when the load fails or completes.
 */
package com.solrotro.anidbchan.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SimilarImageProgressListener extends SimpleImageLoadingListener {

	final RandomSimilarAdapter adapter;
	private final ProgressBar progressBar;

	SimilarImageProgressListener(RandomSimilarAdapter randomSimilarAdapter,
			ProgressBar b) {
		adapter = randomSimilarAdapter;
		progressBar = b;
	}

	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Both end callbacks set GONE rather than INVISIBLE, so the bar stops taking layout space once
	 * the image has loaded or failed.
	 */
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}

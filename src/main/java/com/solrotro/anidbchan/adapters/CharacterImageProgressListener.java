/*
 * Ties one row's progress bar to an image load, showing it when the loader starts and hiding it
 * again when the load fails or completes. The bar is the one from the row that was bound when the
 * load began.
 */
package com.solrotro.anidbchan.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CharacterImageProgressListener extends SimpleImageLoadingListener {
	
	final CharacterAdapter adapter;
	private final ProgressBar progressBar;
	
	CharacterImageProgressListener(CharacterAdapter characterAdapter, ProgressBar p) {
		adapter = characterAdapter;
		progressBar = p;
	}

	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Failure and success both set GONE, so the bar takes up no layout space once the ImageView
	 * shows the loaded image or the failure image.
	 */
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

}

/*
 * Shows one character picture full screen in a zoomable TouchImageView, with the title and image
 * URL taken from the starting intent. The shared ImageLoader fetches the image, showing a blank
 * drawable while loading and a no-image drawable on failure. FullScreenCharacterImageListener
 * receives the loading progress bar along with the load callbacks.
 */
package com.solrotro.anidbchan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FullScreenCharacterImageActivity extends ActionBarActivity {

	private ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_size_image);
		
		imageLoader = ImageLoader.getInstance();
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	
        TouchImageView fullSizeImage = (TouchImageView) findViewById(R.id.full_size_image);
        Intent intent = getIntent();
        getSupportActionBar().setTitle(intent.getStringExtra("title"));
        String imageUrl = intent.getStringExtra("imageUrl");
		
		// Images are cached in memory and on disk, subsampled by an integer factor and decoded as
		// RGB_565, which uses two bytes per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.blank) // resource or drawable
        .showImageOnFail(R.drawable.no_image) // resource or drawable
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        
    	ProgressBar pBar = (ProgressBar) findViewById(R.id.fullsize_image_loading);

        imageLoader.displayImage(imageUrl, fullSizeImage, options, new FullScreenCharacterImageListener(this, pBar));
        
        
	}
	
	

}

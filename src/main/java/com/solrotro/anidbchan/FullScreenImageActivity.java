package com.solrotro.anidbchan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FullScreenImageActivity extends ActionBarActivity {

	private ImageLoader imageLoader;
	TouchImageView imageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_size_image);
		
		imageLoader = ImageLoader.getInstance();
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	
        imageView = (TouchImageView) findViewById(R.id.full_size_image);
        Intent intent = getIntent();
        getSupportActionBar().setTitle(intent.getStringExtra("title"));
        String imageUrl = intent.getStringExtra("imageUrl");
		
		// EXACTLY scales the decoded bitmap to the view's target size. RGB_565 halves memory
		// compared with ARGB_8888, so an 800x1200 image drops from 3.84 MB to 1.92 MB.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.blank) // resource or drawable
        .showImageOnFail(R.drawable.no_image) // resource or drawable
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        
    	ProgressBar pBar = (ProgressBar) findViewById(R.id.fullsize_image_loading);

        imageLoader.displayImage(imageUrl, imageView, options, new FullScreenImageListener(this, pBar));
	}
	
	/**
	 * The bitmap shown belongs to the image loader's memory cache, or is a shared placeholder
	 * resource, so it is not recycled here: the view only lets go of it.
	 */
	@Override
	protected void onDestroy() {
		// Clean up TouchImageView
		((TouchImageView) findViewById(R.id.full_size_image)).setImageDrawable(null);
		
		super.onDestroy();
    }
	
}

/*
 * Renders RandomSimilar pairs into random_sim_list_row views: a sentence naming the source and
 * target titles in bold, plus a thumbnail for each. Tapping the source thumbnail opens its details
 * through OpenAnimeDetailsListener, and tapping the target uses SimilarClickListener. Both
 * thumbnails load through the shared image loader, each with a SimilarImageProgressListener tied
 * to its own progress bar, unless the pair is restricted and adult content is not allowed.
 */
package com.solrotro.anidbchan.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.RandomSimilar;

import java.util.ArrayList;

public class RandomSimilarAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so the click listeners in this package can use it to start activities.
	 */
	Activity activity;
	private ArrayList similars;
	private boolean adultContentAllowed;
	/**
	 * Static, so each constructor call replaces the inflater that all instances share.
	 */
	private static LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	/**
	 * Scratch fields overwritten on every getView call, never carried between rows.
	 */
	private String sourceTitle;
	private String targetTitle;

	public RandomSimilarAdapter(Activity a, ArrayList d, boolean adultContent) {
		activity = a;
		similars = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adultContentAllowed = adultContent;
		imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return similars.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;
		RandomSimilar item = (RandomSimilar) similars.get(position);
		

		if (convertView == null)
			vi = inflater.inflate(R.layout.random_sim_list_row, null);

		TextView description_text = (TextView) vi
				.findViewById(R.id.random_similar_text);

		ImageView thumb_image = (ImageView) vi
				.findViewById(R.id.source_list_image); // thumb image
		// New listeners are attached on every bind so a recycled row acts on its current item, not
		// an earlier one.
		thumb_image.setOnClickListener(new OpenAnimeDetailsListener(this, item));
		
		ImageView target_image = (ImageView) vi
				.findViewById(R.id.target_list_image); // thumb image
		target_image.setOnClickListener(new SimilarClickListener(this, item));


		// get the source title
		if (item.getSourceAnimeTitle() != null) {
			// A null title becomes empty, so the sentence still builds with an empty bold part.
			sourceTitle = item.getSourceAnimeTitle();
		} else sourceTitle = "";
		
		// get the target title
		if (item.getTargetAnimeTitle() != null) {
			targetTitle = item.getTargetAnimeTitle();
		} else targetTitle = "";

		// The sentence reads similar_text1, source title, similar_text2, target title, with single
		// spaces between them.
		SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(activity.getResources().getString(R.string.similar_text1)).append(" ");
        // The bold span starts at the length before the title is appended; if similar_text1 had 5
        // characters, the source title would be bold from index 6.
        int start_position =str.length();
        str.append(sourceTitle);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after the title from becoming bold
        // too.
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start_position,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.append(" ").append(activity.getResources().getString(R.string.similar_text2)).append(" ");
        start_position =str.length();
        str.append(targetTitle);
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start_position,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    description_text.setText(str);


		// Builds the source thumbnail URL from the source picture name plus the "-thumb.jpg"
		// suffix.
		String pic = "http://img7.anidb.net/pics/anime/thumbs/50x65/"
				+ item.getSourceAnimePicture() + "-thumb.jpg"; // source
																		// thumb
																		// image

		if (item.getAnimeRestricted().equals("true")
				&& adultContentAllowed == false) {
			// The restriction flag belongs to the whole pair, so both images get the adult
			// placeholder together.
			thumb_image.setImageResource(R.drawable.for_adults);
			target_image.setImageResource(R.drawable.for_adults);
		} else {
			// Same display options as the recommendation thumbnails, shared by both images of this
			// row.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.blank)
					.showImageOnFail(R.drawable.no_image)
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ProgressBar progress = (ProgressBar) vi
					.findViewById(R.id.source_loading);
			// Each image gets its own listener so it toggles only its own progress bar.
			imageLoader.displayImage(pic, thumb_image, options,
					new SimilarImageProgressListener(this, progress));
			
			
			
			// target thumb image
			 pic = "http://img7.anidb.net/pics/anime/thumbs/50x65/"
					+ item.getTargetAnimePicture() + "-thumb.jpg";

			if (item.getAnimeRestricted().equals("true")
					&& adultContentAllowed == false)
				target_image.setImageResource(R.drawable.for_adults);
			else {
				// The target image uses its separate target_loading progress bar.
				progress = (ProgressBar) vi
						.findViewById(R.id.target_loading);
				imageLoader.displayImage(pic, target_image, options,
						new SimilarImageProgressListener(this, progress));
			}
		}

		return vi;
	}
}

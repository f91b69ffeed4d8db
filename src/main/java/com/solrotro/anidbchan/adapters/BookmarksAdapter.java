/*
 * Binds history_row views to RandomRecommendation items: the title, a details line built from
 * type, year span and episode count, the permanent rating, and a thumbnail loaded through
 * Universal Image Loader. Restricted items get a placeholder unless the flag given to the
 * constructor allows them. The trash bin leads to animateRemoval, which passes this adapter to
 * RowCollapseAnimation and RemoveAnimationListener. Those classes and DeleteClickListener reach
 * activity and items through package access.
 */
package com.solrotro.anidbchan.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.RandomRecommendation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Adapter for saved RandomRecommendation rows. Every element of items must be a
 * RandomRecommendation, because getView casts without checking.
 */
public class BookmarksAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * The caller's list itself, not a copy; the removal listener changes it, and row positions
	 * index into it.
	 */
	ArrayList items;
	private ImageLoader imageLoader;
	/**
	 * Static, so every adapter shares the inflater set by the most recent constructor.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Fixed at construction; a change to the preference needs a new adapter.
	 */
	private boolean showAdultContent;

	public BookmarksAdapter(Activity a, ArrayList i, boolean s) {
		activity = a;
		items = i;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		showAdultContent = s;
		imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the item; the data is read from items.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row keeps its old content, so every view below is set again on each bind.
		if (convertView == null)
			vi = inflater.inflate(R.layout.history_row, null);

		ImageView trashBin = (ImageView) vi.findViewById(R.id.trash_bin);
		// A new listener is attached on every bind, so a recycled row deletes the item at the
		// position it is currently showing.
		trashBin.setOnClickListener(new DeleteClickListener(this, position, vi));
		
		TextView title = (TextView) vi.findViewById(R.id.title);
		TextView details = (TextView) vi.findViewById(R.id.details);
		TextView ratings = (TextView) vi.findViewById(R.id.ratings);
		ImageView historyImageView = (ImageView) vi.findViewById(R.id.history_list_image);
		RandomRecommendation recommendation = ((RandomRecommendation) items.get(position));
		
		title.setText(recommendation.getAnimeTitle());
		String detailsString = recommendation.getAnimeType();
		String start = recommendation.getAnimeStartDate();
		String end = recommendation.getAnimeEndDate();
		String epCount = recommendation.getAnimeEpCount();
		
		// Stays 0 when the count is null, empty or not a number, which hides the episode suffix
		// below.
		int epNum = 0;
		if (epCount != null && epCount != "") {
			try {
				epNum = Integer.parseInt(epCount);

			} catch (NumberFormatException e) {
				System.out.println("Could not parse " + e);
			}	
		}
		
		// Start and end must be non-null, and a non-empty date must be at least four characters
		// long. For example "1998-04-03" and "1999-04-24" give "1998-1999", and two dates in 1998
		// give just "1998".
		String year = "";
		if (!start.equals("") && !end.equals("")) {
			String start_year = start.substring(0, 4);
			String end_year = end.substring(0, 4);
			if (start_year.equals(end_year))
				year = start_year;
			else {
				year = start_year+"-"+end_year;
			}
		}
		else if (!start.equals("")) {
			year = start.substring(0, 4);
		}
		else if (!end.equals("")) {
			year = end.substring(0, 4);
		}
		
		if (!year.equals("")) {
			// For example, type "TV Series" with year "1998-1999" gives "TV Series, 1998-1999".
			detailsString = detailsString+", "+year;
		}
		// A count of 1 or 0 adds no episode text.
		if (epNum > 1) {
			// Appends the original string, so "26" gives ", 26 eps".
			detailsString = detailsString+", "+epCount+" eps";
		}
		
		details.setText(detailsString);
		// Cleared first so a recycled row never shows the previous item's rating.
		ratings.setText("");
		
		// Only a null rating hides the text. An unparseable one prints as 0.0 with its count, and
		// "8.52" with count "120" prints "8.52(120)".
		double rating = 0;

		if (recommendation
				.getPermanentRating() != null) {
			try {
				rating = Double.parseDouble(recommendation
						.getPermanentRating());

			} catch (NumberFormatException e) {
				System.out.println("Could not parse " + e);
			}

		}
			
		// Tested again so that a null rating leaves the text cleared above.
		if (recommendation.getPermanentRating() != null)
			ratings.setText(Double.toString(rating)
							+ "(" + recommendation.getPermanentRatingCount() + ")");
		
		// now display the image
		String thumbImageUrl = "http://img7.anidb.net/pics/anime/thumbs/50x65/"+recommendation.getAnimePicture()+"-thumb.jpg";
		
		// look for 18+ content rating and exclude based on user preferences
		if ((recommendation.getAnimeRestricted().equals("true")) && (!showAdultContent)) {
			// When adult content is off, restricted entries never load the thumbnail. The flag is
			// compared as the string "true". A recycled row's earlier load is cancelled, so it
			// cannot replace the placeholder.
			imageLoader.cancelDisplayTask(historyImageView);
			// Hidden here because no load runs that would hide it.
			vi.findViewById(R.id.image_loading).setVisibility(View.GONE);
			historyImageView.setImageResource(R.drawable.for_adults);
		}
		else {			
			
			// RGB_565 and in-sample scaling keep thumbnail bitmaps small. Memory and disk caching
			// avoid refetching when rows scroll back into view.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.blank)
			.showImageOnFail(R.drawable.no_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

			// This row's spinner goes to the listener, which shows it on start and hides it on
			// success or failure.
			ProgressBar loadingBar = (ProgressBar) vi.findViewById(
					R.id.image_loading);
			
			// The loading, failure and cached images come from options, which are built anew for
			// each bind.
			imageLoader.displayImage(thumbImageUrl, historyImageView, options,
					new BookmarksImageProgressListener(this, loadingBar));
		}

		return vi;
	}

	/**
	 * Collapses the row over 300 ms. The item is only removed and saved when the animation ends,
	 * in RemoveAnimationListener.
	 */
	final void animateRemoval(final View viewToRemove, final int position) {
		
		// Captured before collapsing so the listener can restore the full height afterwards.
		int initialHeight = viewToRemove.getHeight();

		// The animation gets the height to shrink from; the listener gets the same height to
		// restore and the position to remove.
		Animation anim = new RowCollapseAnimation(this, initialHeight,
				viewToRemove);
		anim.setAnimationListener(new RemoveAnimationListener(this, viewToRemove,
				initialHeight, position));
		anim.setDuration(300);
		// The item stays in items until the animation ends, so the position must still point at it
		// then.
		viewToRemove.startAnimation(anim);
	}
}

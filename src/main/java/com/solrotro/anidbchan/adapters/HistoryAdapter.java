/*
 * Shows the viewing history as rows with a title, a details line built from type, year range and
 * episode count, a rating with its vote count, and a thumbnail. Restricted titles get the fixed
 * for_adults image unless adult content was allowed at construction. Each row's trash icon hands
 * its view and position to HistoryDeleteClickListener. animateRemove collapses a row with
 * CollapseAnimation and gives HistoryRemoveAnimationListener the row, its starting height and its
 * position.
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

public class HistoryAdapter extends BaseAdapter {

	Activity activity;
	ArrayList items;
	/**
	 * Static, so the most recently constructed adapter's inflater is the one every instance uses.
	 */
	private static LayoutInflater inflater=null;
	private boolean adultContentAllowed;
	private ImageLoader imageLoader;
	
	public HistoryAdapter(Activity activity, ArrayList items, boolean adultContentAllowed) {
		this.activity=activity;
		this.items=items;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.adultContentAllowed=adultContentAllowed;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * The row's current height is captured once and given to both the 300 ms animation and its
	 * listener. An unmeasured view reports height 0.
	 */
	final void animateRemove(final View view, int position) {
		int initialHeight = view.getHeight();

		Animation animation = new CollapseAnimation(this, initialHeight, view);
		animation.setAnimationListener(new HistoryRemoveAnimationListener(this, view, initialHeight, position));
		animation.setDuration(300);
		view.startAnimation(animation);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		if(convertView==null) vi = inflater.inflate(R.layout.history_row, null);

		ImageView deleteImage = (ImageView) vi.findViewById(R.id.trash_bin);

		// Created on every bind, so the listener carries this row's current view and position even
		// after the view is recycled.
		deleteImage.setOnClickListener(new HistoryDeleteClickListener(this, vi, position));

		TextView title = (TextView) vi.findViewById(R.id.title);
		TextView details = (TextView) vi.findViewById(R.id.details);
		TextView ratings = (TextView) vi.findViewById(R.id.ratings);        
		ImageView image=(ImageView)vi.findViewById(R.id.history_list_image);
		
		RandomRecommendation item = (RandomRecommendation) items.get(position);
		title.setText(item.getAnimeTitle());
		String type=item.getAnimeType();
		String startDate=item.getAnimeStartDate();
		String endDate=item.getAnimeEndDate();
		String EpCountString=item.getAnimeEpCount();
		// A null, empty or non-numeric count leaves 0, which keeps the episode part out of the
		// details; a parse failure is only printed.
		int EpCountInteger=0;
		if (EpCountString!=null && EpCountString != ""){
			try{
				EpCountInteger=Integer.parseInt(EpCountString);
			}
			catch(NumberFormatException e){
				System.out.println("Could not parse "+e);
			}
		}
		String finalDate = "";
		// Only the first four characters of each date are used, so dates must be non-null and at
		// least four characters long when non-empty. "2006-04-02" to "2006-09-24" gives "2006";
		// "2006-04-02" to "2007-03-25" gives "2006-2007". If one date is empty, the other date's
		// year is used alone.
		if(!startDate.equals("") && !endDate.equals("")){
			if (startDate.substring(0,4).equals(endDate.substring(0,4))){
				finalDate = startDate.substring(0,4);
			}
			else{
				finalDate=startDate.substring(0,4)+"-"+endDate.substring(0,4);
			}  
		} else if(!startDate.equals("")){
			finalDate=startDate.substring(0,4);
		}else if(!endDate.equals("")){
			finalDate=endDate.substring(0,4);
		} else {
			finalDate="";
		}
		// Example: type "TV Series", year "2006" and count "26" give "TV Series, 2006, 26 eps". A
		// count of 1 adds nothing.
		if (!finalDate.equals("")){
			type=type+", "+finalDate;
		}
		if (EpCountInteger>1){
			type=type+", "+EpCountString+" eps";
		}
		// A missing rating leaves the ratings text blank. An unparseable one still shows, as 0.0
		// followed by the count.
		double rating=0;
		if(item.getPermanentRating()!=null){
			try{
				rating=Double.parseDouble(item.getPermanentRating());
			}
			catch(NumberFormatException e){
				System.out.println("Could not parse "+e);
			}
		}
		details.setText(type);
		ratings.setText("");
	    if(item.getPermanentRating()!=null){
	        // Example: rating "8.53" with count "120" shows "8.53(120)".
	        ratings.setText(Double.toString(rating)+"("+item.getPermanentRatingCount()+")");
	    }
		String imageIcon="http://img7.anidb.net/pics/anime/thumbs/50x65/"+item.getAnimePicture()+"-thumb.jpg";
		// Only the exact string "true" marks a title as restricted.
		if(item.getAnimeRestricted().equals("true")&&!adultContentAllowed){
			// A recycled row's earlier load is cancelled, so it cannot replace the placeholder.
			imageLoader.cancelDisplayTask(image);
			// The spinner is hidden because no load runs for this row.
			vi.findViewById(R.id.image_loading).setVisibility(View.GONE);
			image.setImageResource(R.drawable.for_adults);
		}
		else{

			// Shows blank while loading and no_image on failure. Images are cached in memory and
			// on disk and decoded as RGB_565.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.blank)
			.showImageOnFail(R.drawable.no_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			ProgressBar loading = (ProgressBar) vi.findViewById(R.id.image_loading); 
			// The listener gets this row's spinner for the duration of the load.
			imageLoader.displayImage(imageIcon, image, options, new HistoryImageLoadListener(this, loading));
		}

		return vi;
	}
}

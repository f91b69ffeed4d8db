/*
 * Fills list rows for HotAnime entries with title, type and episode count, ratings, start date and
 * a thumbnail. Rows are recycled, so each text is reset before it is set. The thumbnail is a fixed
 * placeholder for restricted entries when adult content is off. Otherwise the shared ImageLoader
 * loads it asynchronously while a HotAnimeImageLoadListener toggles the row's progress bar.
 */
package com.solrotro.anidbchan.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.HotAnime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class HotAnimeAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList items;
	private boolean adultContentAllowed;
	private ImageLoader imageLoader;
	/**
	 * Static, so each new adapter replaces the inflater used by every instance.
	 */
	private static LayoutInflater inflater=null;

	public HotAnimeAdapter(Activity activity, ArrayList items, boolean adultContentAllowed) {
		this.activity=activity;
		this.items=items;
		this.adultContentAllowed=adultContentAllowed;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		HotAnime item = (HotAnime) items.get(position);
		
		if(convertView==null) convertView = inflater.inflate(R.layout.hot_list_row, null);
		
		TextView title = (TextView)convertView.findViewById(R.id.title);
		TextView type = (TextView)convertView.findViewById(R.id.type);
		TextView ratings = (TextView)convertView.findViewById(R.id.ratings);
		TextView startDate = (TextView)convertView.findViewById(R.id.start_date);
		ImageView image=(ImageView)convertView.findViewById(R.id.hot_list_image); 
		
		title.setText(item.getAnimeTitle()); 
		
		// The type always starts as the TV-series string; a non-empty episode count such as 12
		// appends ", 12" and the episodes string.
		type.setText(parent.getContext().getResources().getString(R.string.tv_series));		
		if(!item.getAnimeEpCount().equals("")){
			type.setText(parent.getContext().getResources().getString(R.string.tv_series)+", "+
					item.getAnimeEpCount()+" "+parent.getContext().getResources().getString(R.string.episodes));
		}
		
		// Cleared first so a recycled row shows nothing when neither rating is present.
		ratings.setText("");
		
		// Each present rating is written as value(count); with both present, permanent 8.5 from
		// 100 votes and temporary 8.2 from 40 give "8.5(100), 8.2(40)".
		if(item.getPermanentRating()!=null && item.getTemporaryRating()!=null){
		    ratings.setText(item.getPermanentRating()+"("+item.getPermanentRatingCount()+")"
		            +", "+item.getTemporaryRating()+"("+item.getTemporaryRatingCount()+")");
		}
		else if(item.getPermanentRating()!=null){
		    ratings.setText(item.getPermanentRating()+"("+item.getPermanentRatingCount()+")");
		}
		else if (item.getTemporaryRating()!=null){
		    ratings.setText(item.getTemporaryRating()+"("+item.getTemporaryRatingCount()+")");
		}
		      
		startDate.setText("");
		if(!item.getAnimeStartDate().equals("")){
			startDate.setText(parent.getContext().getResources().getString(R.string.started)+" "+
					item.getAnimeStartDate());
		}
		
		// The thumbnail address is the picture name placed between a fixed thumbnail-path prefix
		// and a "-thumb.jpg" suffix.
		String imageIcon="http://img7.anidb.net/pics/anime/thumbs/50x65/"+item.getAnimePicture()+"-thumb.jpg";
		
		// Restriction is a string compared with "true"; any other value, including a different
		// letter case, counts as unrestricted.
		if(item.getAnimeRestricted().equals("true")&&!adultContentAllowed)	{
			// A recycled row's earlier load is cancelled, so it cannot replace the placeholder.
			imageLoader.cancelDisplayTask(image);
			// The placeholder needs no loading, so the progress bar is hidden directly.
			convertView.findViewById(R.id.image_loading).setVisibility(View.GONE);
			image.setImageResource(R.drawable.for_adults);
		}
		
		else {
			// Shows blank while loading and no_image on failure, caches in memory and on disk, and
			// decodes at an integer sample size in RGB_565, two bytes per pixel, to cut bitmap
			// memory.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.blank)
			.showImageOnFail(R.drawable.no_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			ProgressBar loading = (ProgressBar) convertView.findViewById(R.id.image_loading); 
			imageLoader.displayImage(imageIcon, image, options, new HotAnimeImageLoadListener(this, loading));
		}
		return convertView;
	}
}

/*
 * Renders RandomRecommendation objects into random_list_row views: a title, a details line built
 * from type, years and episode count, a rating with its vote count, and a thumbnail. Thumbnails
 * load through the shared image loader, and a ThumbnailLoadListener shows the row's progress bar
 * while one loads. Restricted entries show a placeholder drawable when adult content is not
 * allowed. Both getItem and getItemId return the position.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.RandomRecommendation;

import java.util.ArrayList;

public class RandomRecommendationAdapter extends BaseAdapter{
	 
    private Activity activity;
    private ArrayList recommendations;
    /**
     * Decides whether restricted entries may show their real thumbnail.
     */
    private boolean adultContentAllowed;
    /**
     * Static, so every constructor call replaces the inflater that all instances share.
     */
    private static LayoutInflater inflater=null;
    private ImageLoader imageLoader;
 
    public RandomRecommendationAdapter(Activity a, ArrayList d, boolean adultContent) {
        activity = a;
        recommendations = d;
        adultContentAllowed = adultContent;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Shared image loader singleton used for every thumbnail.
        imageLoader = ImageLoader.getInstance();
    }
 
    public int getCount() {
        return recommendations.size();
    }
 
    /**
     * Returns the position as an Integer, not the recommendation object.
     */
    public Object getItem(int position) {
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
    
   
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        RandomRecommendation item = (RandomRecommendation) recommendations.get(position);
        
        // A recycled row keeps its earlier texts and image, so every field below is set again on
        // each call.
        if(convertView==null)
            vi = inflater.inflate(R.layout.random_list_row, null);
 
        TextView title = (TextView) vi.findViewById(R.id.title); // title 
        TextView details = (TextView) vi.findViewById(R.id.details); // details
        TextView ratings = (TextView) vi.findViewById(R.id.ratings); // ratings
        ImageView thumb_image = (ImageView) vi.findViewById(R.id.random_list_image); // thumb image
        String year;
        
        title.setText(item.getAnimeTitle());
     
        String show_details = item.getAnimeType();
        String fromDate = item.getAnimeStartDate();
        String toDate = item.getAnimeEndDate();
        String episode_count = item.getAnimeEpCount();
        int ep_nr = 0;
        
        
		// If parsing fails, ep_nr stays 0 and the episode part is left out of the details.
		if (episode_count != null && episode_count != "") {
			try {
				ep_nr = Integer.parseInt( episode_count );
			} catch(NumberFormatException nfe) {
			   System.out.println("Could not parse " + nfe);
			}
		}
		
		// The year comes from the first four characters of each date, e.g. "2004-04-01" and
		// "2005-03-31" give "2004-2005", while two dates in 2004 give just "2004".
		if (!fromDate.equals("") && !toDate.equals("")) {
			if (fromDate.substring(0,4).equals(toDate.substring(0,4)))
				year = fromDate.substring(0, 4);
			else
				year = fromDate.substring(0, 4) + "-" + toDate.substring(0,4);
		}
		else if (!fromDate.equals(""))
			year = fromDate.substring(0,4);
		else if (!toDate.equals(""))
			year = toDate.substring(0,4);
		else
			year = "";
		
		// Builds text such as "TV Series, 2004-2005, 26 eps".
		if (!year.equals(""))
			show_details += ", " + year;
		
		// Only counts above 1 are shown, so single-episode entries get no episode part.
		if (ep_nr > 1)
			show_details += ", " + episode_count + " eps";
        
        
        
        
		// Ratings above 10 are divided by 100, so "853" shows as 8.53 and "7.5" stays 7.5; a value
		// that fails to parse stays 0.
		double parsed_rating = 0;
		if (item.getPermanentRating() != null) {	
			try {
				parsed_rating = Double.parseDouble( item.getPermanentRating() );
			} catch(NumberFormatException nfe) {
				System.out.println("Could not parse " + nfe);
			}
		}
		if (parsed_rating > 10 )
			parsed_rating = parsed_rating / 100;
			
        details.setText(show_details);
        
        // Cleared first so a recycled row never keeps the previous item's rating when this one has
        // none.
        ratings.setText("");
        
        if (item.getPermanentRating() != null) {
        	// Gives text such as "8.53(1200)": the scaled rating and the vote count in
        	// parentheses.
        	ratings.setText(Double.toString(parsed_rating) + "(" + item.getPermanentRatingCount() + ")");
        }
        

        
        
        
        // Builds the thumbnail URL from the item's picture name plus the "-thumb.jpg" suffix.
        String pic = "http://img7.anidb.net/pics/anime/thumbs/50x65/"+ item.getAnimePicture() + "-thumb.jpg"; 
        
        // The restriction flag is a string, so only the exact text "true" marks an entry as
        // restricted.
        if (item.getAnimeRestricted().equals("true") && adultContentAllowed == false)
        	thumb_image.setImageResource(R.drawable.for_adults);
        else {
            // Shows blank while loading and no_image on failure, caches in memory and on disk, and
            // uses RGB_565 to store two bytes per pixel instead of four.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.blank).showImageOnFail(R.drawable.no_image)
	 			  .cacheInMemory(true)
	  			  .cacheOnDisk(true)
	  			  .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
	  		      .bitmapConfig(Bitmap.Config.RGB_565)
				  .build();
            ProgressBar progress = (ProgressBar) vi.findViewById(R.id.image_loading);
            // The listener gets this row's progress bar so it can show it while the thumbnail
            // loads.
            imageLoader.displayImage(pic, thumb_image, options, new ThumbnailLoadListener(this, progress));
        }
            
        return vi;
    }
}

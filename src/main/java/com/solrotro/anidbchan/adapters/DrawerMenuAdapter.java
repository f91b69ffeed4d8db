/*
 * Supplies the rows of a navigation drawer list, each pairing a text label with an icon chosen by
 * position. Rows 1 to 5 can be switched off by flags set at construction. A switched-off row
 * refuses taps and is drawn struck through with a dimmed icon, so isEnabled and getView must keep
 * the same position-to-flag mapping.
 */
package com.solrotro.anidbchan.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotro.anidbchan.R;

import java.util.ArrayList;

public class DrawerMenuAdapter extends ArrayAdapter {
	Context context;
	private ArrayList items = new ArrayList();

	boolean staffDisabled;
	boolean charactersDisabled;
	boolean categoriesDisabled;
	boolean ratingsDisabled;
	boolean episodesDisabled;

	/**
	 * Position 1 maps to staff, 2 to characters, 3 to categories, 4 to ratings and 5 to episodes;
	 * position 0, position 6 and anything beyond are always enabled.
	 */
	@Override
	public boolean isEnabled(int position){
		if(position==1&&staffDisabled){ 
			return false; 
		} 
		else if (position==2 && charactersDisabled){
			return false;
		}
		else if( position==3 && categoriesDisabled){
			return false;
		}
		else if( position==4 && ratingsDisabled){
			return false;
		}
		else if( position==5 && episodesDisabled){
			return false;
		}
		return true;

	}
	/**
	 * Returning false makes the list ask isEnabled for each row instead of treating every row as
	 * tappable.
	 */
	@Override
	public boolean areAllItemsEnabled(){
		return false;
	}
	public DrawerMenuAdapter(Context context, ArrayList items, boolean staffDisabled, boolean charactersDisabled, boolean categoriesDisabled, boolean ratingsDisabled, boolean episodesDisabled) {
		super(context, R.layout.drawer_list_item, items);
		this.context = context;
		// Labels are read from this list by position in getView, so items must hold CharSequence
		// values in the drawer's fixed order.
		this.items = items;
		this.staffDisabled=staffDisabled;
		this.charactersDisabled=charactersDisabled;
		this.categoriesDisabled=categoriesDisabled;	
		this.ratingsDisabled=ratingsDisabled;
		this.episodesDisabled=episodesDisabled;


	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so strike-through flags and alpha set for a
		// disabled row never carry over to another position.
		View view = layoutInflater.inflate(R.layout.drawer_list_item, parent, false);
		TextView textView = (TextView) view.findViewById(R.id.slide_text);
		textView.setText((CharSequence) items.get(position));
		ImageView imageView = (ImageView) view.findViewById(R.id.slide_icon);
		if (position == 0) {
			imageView.setImageResource(R.drawable.info);
		} else if (position==1){
			imageView.setImageResource(R.drawable.staff);
			// Alpha 130 out of 255 dims the icon to about half opacity.
			if(staffDisabled)  {textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); imageView.setAlpha(130);}
		} else if (position==2){
			imageView.setImageResource(R.drawable.characters_2);
			if(charactersDisabled)  {textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); imageView.setAlpha(130);}
		} else if (position==3){
			imageView.setImageResource(R.drawable.categories_2);
			if(categoriesDisabled)  {textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); imageView.setAlpha(130);}
		} else if (position == 4){
			imageView.setImageResource(R.drawable.thumbs_up);
			if(ratingsDisabled)  {textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); imageView.setAlpha(130);}
		}else if (position == 5){
			imageView.setImageResource(R.drawable.episodes_2);
			if(episodesDisabled)  {textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); imageView.setAlpha(130);}
		}else if (position==6){
			imageView.setImageResource(R.drawable.amazon_logo_vector);

		}
		return view;
	}
}

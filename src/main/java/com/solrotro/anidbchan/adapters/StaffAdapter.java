/*
 * Shows staff credits as two-cell rows, with the role from an Item's title and the name from its
 * content. Alternate rows are shaded in two grays.
 */
package com.solrotro.anidbchan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.Item;

import java.util.ArrayList;

public class StaffAdapter extends ArrayAdapter{

	private final Context context;
	private final ArrayList items;

	public StaffAdapter(Context context, ArrayList objects) {
		super(context, R.layout.staff_row, objects);
		this.context = context;
		this.items = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;
		
		// Inflated with the parent for its layout params but not attached, because the list
		// attaches the row itself; recycled rows are reused as they are.
		if (convertView == null)
			vi = ((LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).
					inflate(R.layout.staff_row, parent, false);
		
		TextView roleTextView = (TextView) vi.findViewById(R.id.staff_row_title);
		TextView staffTextView = (TextView) vi.findViewById(R.id.staff_row_content);
		
		// Elements must be Item objects.
		roleTextView.setText(((Item) items.get(position)).getTitle());
		staffTextView.setText(((Item) items.get(position)).getContent());
		
		// Even positions get anidb_gray and odd ones get light_gray, on both cells, so each row
		// reads as one band. The colour resources are read as strings and parsed, so they must be
		// colour text that Color.parseColor accepts.
		if ((position % 2) == 0) {
			roleTextView.setBackgroundColor(Color.parseColor(context.getResources().getString(
					R.color.anidb_gray)));
			staffTextView.setBackgroundColor(Color.parseColor(context.getResources().getString(
					R.color.anidb_gray)));
		}
		else {
			roleTextView.setBackgroundColor(Color.parseColor(context.getResources().getString(
					R.color.light_gray)));
			staffTextView.setBackgroundColor(Color.parseColor(context.getResources().getString(
					R.color.light_gray)));			
		}
		
		return vi;
	}

}

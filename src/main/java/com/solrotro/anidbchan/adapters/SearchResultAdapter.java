/*
 * Lists search result titles, one row per Title, with the row background alternating between two
 * drawables by position. Rows are recycled, so the background is set again on every bind.
 */
package com.solrotro.anidbchan.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.Title;

import java.util.ArrayList;

/**
 * setBackground needs Jelly Bean; the runtime version check below keeps older devices on
 * setBackgroundDrawable.
 */
@SuppressLint("NewApi")
public class SearchResultAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList items;
	/**
	 * Static; shared by all instances and overwritten by each constructor.
	 */
	private static LayoutInflater inflater = null;

	public SearchResultAdapter(Activity a, ArrayList i) {
		activity = a;
		items = i;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Title.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Title title = (Title) items.get(position);
		View vi = convertView;
		
		if (convertView == null)
			vi = inflater.inflate(R.layout.search_result_row, null);
		
		TextView name = (TextView) vi.findViewById(R.id.title_entry);
		name.setText(title.getTitleName());
	
		// alternate row backgrounds
		LinearLayout row = (LinearLayout) vi.findViewById(R.id.search_row);
		// Even positions (0, 2, 4) get list_search_1 and odd ones get list_search_2. Both branches
		// set a background, so a recycled row never shows the stripe of its previous position.
		if ((position % 2) == 0) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				row.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_search_1));
			else
				row.setBackground(activity.getResources().getDrawable(R.drawable.list_search_1));
		}
		else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				row.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_search_2));
			else
				row.setBackground(activity.getResources().getDrawable(R.drawable.list_search_2));
		}
		return vi;
	}
}

/*
 * Renders the navigation drawer entries. Each label comes from the list, and the first five
 * positions get fixed icons.
 */
package com.solrotro.anidbchan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotro.anidbchan.R;

import java.util.ArrayList;

public class DrawerAdapter extends ArrayAdapter {
	Context context;

	/**
	 * The constructor replaces this empty list with its argument, which is the same list handed to
	 * ArrayAdapter.
	 */
	private ArrayList items = new ArrayList();

	public DrawerAdapter(Context c, ArrayList i) {
		super(c, R.layout.drawer_list_item, i);
		this.context = c;
		items = i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so no icon from an earlier
		// position can carry over.
		View vi = ((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.drawer_list_item, parent, false);

		TextView slideText = (TextView) vi.findViewById(R.id.slide_text);
		// Entries must be CharSequence values, such as Strings.
		slideText.setText((CharSequence) items.get(position));
		ImageView slideIcon = (ImageView) vi.findViewById(R.id.slide_icon);
		
		// Icons follow position, not label: 0 flame, 1 thumbs up, 2 equals sign, 3 history, 4
		// bookmark. From position 5 on, the layout's own image stays, so reordering the labels
		// means changing this chain as well.
		if (position == 0) {
			slideIcon.setImageResource(R.drawable.flame);
		}
		else if (position == 1) {
			slideIcon.setImageResource(R.drawable.thumbs_up);
		}
		else if (position == 2) {
			slideIcon.setImageResource(R.drawable.equals_sign);
		}
		else if (position == 3) {
			slideIcon.setImageResource(R.drawable.history);
		}
		else if (position == 4) {
			slideIcon.setImageResource(R.drawable.bookmark);
		}
		
		return vi;
	}
}

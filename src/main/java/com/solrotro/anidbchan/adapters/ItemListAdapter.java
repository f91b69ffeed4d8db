/*
 * Binds a list of Item objects to info_row views, each showing a title and a content text. Each
 * row's title is compared against several string resources to pick which content form to show:
 * HTML content, a spannable, a spannable string builder, or plain content. The three linked forms
 * also get clickable links, a link color and wider line spacing. Row backgrounds alternate between
 * two grays by position.
 */
package com.solrotro.anidbchan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.Item;

import java.util.ArrayList;

public class ItemListAdapter extends ArrayAdapter {

	/**
	 * Used both to inflate rows and to look up the string and color resources that each row is
	 * matched against.
	 */
	private final Context context;
	/**
	 * The same list given to the superclass, read here by position and cast to Item.
	 */
	private final ArrayList items;

	public ItemListAdapter(Context context, ArrayList items) {
		super(context, R.layout.info_row, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates only when the list has no recycled view to reuse; otherwise the old row's views
		// are filled with new values.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.info_row, parent, false);
		}

		TextView rowTitle = (TextView) convertView.findViewById(R.id.row_title);
		TextView rowContent = (TextView) convertView.findViewById(R.id.row_content);

		rowTitle.setText(((Item) items.get(position)).getTitle());

		// The resources row holds HTML content, and LinkMovementMethod makes its links respond to
		// taps.
		if (((Item) items.get(position)).getTitle().equals(
				context.getResources().getString(R.string.resources_row))) { 
			rowContent.setMovementMethod(LinkMovementMethod.getInstance());
			// The color resource is read as a string, so it must be a color text that
			// Color.parseColor accepts, such as "#RRGGBB".
			rowContent.setLinkTextColor(Color.parseColor(context.getResources()
					.getString(R.color.link)));
			// Adds no extra spacing but multiplies the line height by 1.4.
			rowContent.setLineSpacing(0, 1.4f);
			rowContent.setText(((Item) items.get(position)).getHtmlContent());
		} else if (((Item) items.get(position)).getTitle().equals(
				context.getResources().getString(R.string.prequel_row))
				|| ((Item) items.get(position)).getTitle().equals(
						context.getResources().getString(R.string.sequel_row))
				|| ((Item) items.get(position)).getTitle().equals(
						context.getResources().getString(R.string.parent_story_row))) {
			// Prequel, sequel and parent story rows use the item's spannable content instead of
			// the HTML form.
			rowContent.setMovementMethod(LinkMovementMethod.getInstance());
			rowContent.setLinkTextColor(Color.parseColor(context.getResources()
					.getString(R.color.link)));
			rowContent.setLineSpacing(0, 1.4f);
			rowContent.setText(((Item) items.get(position))
					.getSpannableContent());
		}

		else if (((Item) items.get(position)).getTitle().equals(
				context.getResources().getString(R.string.summary_row))
				|| ((Item) items.get(position)).getTitle().equals(
						context.getResources().getString(R.string.side_story_row))
				|| ((Item) items.get(position)).getTitle().equals(
						context.getResources().getString(R.string.alternative_version_row))
				|| ((Item) items.get(position)).getTitle().equals(
						context.getResources().getString(R.string.same_setting_row))
				|| ((Item) items.get(position)).getTitle().equals(
						context.getResources().getString(R.string.similar_anime_row))) {
			// Summary and the other relation rows use the spannable string builder content.
			rowContent.setMovementMethod(LinkMovementMethod.getInstance());
			rowContent.setLinkTextColor(Color.parseColor(context.getResources()
					.getString(R.color.link)));
			rowContent.setLineSpacing(0, 1.4f);
			rowContent.setText(((Item) items.get(position)).getSpannableStringBuilderContent());
		} else
			rowContent.setText(((Item) items.get(position)).getContent());

		// Even positions get anidb_gray and odd ones light_gray, so position 0 is anidb_gray, 1 is
		// light_gray and 2 is anidb_gray again.
		if (position % 2 == 0)
			rowContent.setBackgroundColor(Color
					.parseColor(context.getResources().getString(R.color.anidb_gray)));
		else
			rowContent.setBackgroundColor(Color
					.parseColor(context.getResources().getString(R.color.light_gray)));

		return convertView;
	}
}

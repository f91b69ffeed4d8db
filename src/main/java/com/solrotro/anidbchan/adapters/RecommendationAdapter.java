/*
 * Lists user recommendations, one row each, with a reviewer line, the verdict and the
 * recommendation text. Rows are recycled, and every field is rebound on each call.
 */
package com.solrotro.anidbchan.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.Recommendation;

import java.util.ArrayList;

public class RecommendationAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList items;
	/**
	 * Static; the most recent constructor's inflater is shared by all instances.
	 */
	private static LayoutInflater inflater = null;

	public RecommendationAdapter(Activity a, ArrayList i) {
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
		// Returns the position, not the Recommendation.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.recommendation_row, null);
		}

		TextView user = (TextView) vi.findViewById(R.id.user);
		TextView veredict = (TextView) vi.findViewById(R.id.veredict);
		TextView recommendationText = (TextView) vi.findViewById(R.id.recommendation_text);
		Recommendation recommendation = (((Recommendation) items.get(position)));
		
		// Example: the review_text string, a space, then the user id, such as the string followed
		// by " 1234".
		user.setText(activity.getResources().getString(R.string.review_text)
				+ " "
				+ recommendation.getRecommendationUid());

		SpannableStringBuilder veredictString = new SpannableStringBuilder(
				recommendation.getRecommendationType());
		// The match is exact and case-sensitive, so only "Must See" is bold and any other verdict
		// stays plain. The type must be non-null. Each call sets a new builder, so a recycled row
		// does not keep an earlier bold span.
		if (recommendation.getRecommendationType().equals("Must See")) {
			StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
			veredictString.setSpan(boldSpan, 0, veredictString.length(), 0);
		}
		veredict.setText(veredictString);
		
		recommendationText.setText(recommendation.getRecommendationText());

		return vi;
	}
}

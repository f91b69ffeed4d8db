/*
 * Builds the rows of an episode list, each holding a compact line and an expanded detail block for
 * one Episode. Both blocks are filled on every call. Which one shows depends on an expandedStates
 * Bundle keyed by row position, so code that toggles a row must write the same position-string key
 * with the value "yes". Rows alternate between two background colours by position.
 */
package com.solrotro.anidbchan.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.Episode;

import java.util.ArrayList;

public class EpisodeListAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList episodes;
	/**
	 * Static, so each new adapter replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater=null;
	/**
	 * Maps a row position as text, such as "3", to "yes" when that row is shown expanded.
	 */
	private Bundle expandedStates;

	public EpisodeListAdapter(Activity activity, ArrayList episodes, Bundle expandedStates) {
		this.activity=activity;
		this.episodes=episodes;
		this.expandedStates=expandedStates;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	@Override
	public int getCount() {
		return episodes.size();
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
		View view = convertView;
		// A recycled row keeps its earlier views, so every text below is set again for the new
		// position.
		if(convertView==null) view = inflater.inflate(R.layout.episode_row, null);
		final TextView number = (TextView) view.findViewById(R.id.episode_number); 
		final TextView title = (TextView) view.findViewById(R.id.episode_title);
		final TextView duration = (TextView) view.findViewById(R.id.episode_duration);
		final TextView airDate = (TextView) view.findViewById(R.id.episode_air_date);  
		TextView numberExpandedTitle= (TextView) view.findViewById(R.id.episode_number_expanded_title); 
		TextView numberExpandedContent=(TextView) view.findViewById(R.id.episode_number_expanded_content); 
		TextView titleExpandedTitle= (TextView) view.findViewById(R.id.episode_title_expanded_title);
		TextView titleExpandedContent= (TextView) view.findViewById(R.id.episode_title_expanded_content);
		TextView durationExpandedTitle= (TextView) view.findViewById(R.id.episode_duration_expanded_title); 
		TextView durationExpandedContent= (TextView) view.findViewById(R.id.episode_duration_expanded_content);
		TextView airDateExpandedTitle= (TextView) view.findViewById(R.id.episode_air_date_expanded_title); 
		final TextView airDateExpandedContent= (TextView) view.findViewById(R.id.episode_air_date_expanded_content);

		final LinearLayout line = (LinearLayout) view.findViewById(R.id.episodes_line);
		final LinearLayout expanded = (LinearLayout) view.findViewById(R.id.episodes_expanded);

		// The cast assumes every element of episodes is an Episode.
		Episode episode = (Episode) episodes.get(position);
		number.setText(episode.getEpisodeNumber());
		numberExpandedTitle.setText(activity.getResources().getString(R.string.episode_number_expanded));
		numberExpandedContent.setText(episode.getEpisodeNumber());

		title.setText(episode.getEpisodeTitle());
		titleExpandedTitle.setText(activity.getResources().getString(R.string.episode_title_expanded));
		titleExpandedContent.setText(episode.getEpisodeTitle());

		// Length is shown in minutes with an "m" suffix, so a length of 24 becomes "24m".
		duration.setText(Integer.toString(episode.getEpisodeLength())+"m");
		durationExpandedTitle.setText(activity.getResources().getString(R.string.episode_duration_expanded));
		durationExpandedContent.setText(Integer.toString(episode.getEpisodeLength())+"m");

		airDate.setText(episode.getEpisodeAirDate());
		airDateExpandedTitle.setText(activity.getResources().getString(R.string.episode_air_date_expanded));
		airDateExpandedContent.setText(episode.getEpisodeAirDate());

		// Even positions get anidb_gray and odd ones light_gray; each colour resource is read as
		// text and parsed by Color.parseColor.
		if (position%2==0){
			line.setBackgroundColor(Color.parseColor(activity.getResources().getString(R.color.anidb_gray)));
			expanded.setBackgroundColor(Color.parseColor(activity.getResources().getString(R.color.anidb_gray)));
		}
		else {
			line.setBackgroundColor(Color.parseColor(activity.getResources().getString(R.color.light_gray)));
			expanded.setBackgroundColor(Color.parseColor(activity.getResources().getString(R.color.light_gray)));
		}

		// A key whose value is "yes" hides the compact line and shows the details; a position with
		// no key shows only the compact line.
		if (expandedStates.containsKey(Integer.toString(position))){
			if (expandedStates.getString(Integer.toString(position)).equals("yes")){
				line.setVisibility(View.GONE);
				expanded.setVisibility(View.VISIBLE);
			}
		} else {
			line.setVisibility(View.VISIBLE);
			expanded.setVisibility(View.GONE);
		}

		return view;
	}
}

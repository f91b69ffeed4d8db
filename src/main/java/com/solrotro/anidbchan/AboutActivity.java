/*
 * Shows the about screen: it sets the action bar title, fills one text view with a credit line,
 * and turns the site name inside it into a clickable link in a set colour.
 */
package com.solrotro.anidbchan;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

public class AboutActivity extends ActionBarActivity {

	private TextView anidbLink;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(getResources().getString(R.string.action_about));

		setContentView(R.layout.about);
		
		String anidbText = getResources().getString(R.string.info_supplied) + " " + getResources().getString(R.string.anidb_name);
		
		anidbLink = (TextView) findViewById(R.id.anidb_link);
		anidbLink.setText(anidbText);
		Pattern pattern = Pattern.compile(getResources().getString(R.string.anidb_name));
		Linkify.addLinks(anidbLink, pattern, "http://");
		anidbLink.setLinkTextColor(Color.parseColor(getResources().getString(R.color.link)));
	}
}

/*
 * Each check box is shown with its stored value from the private "settings" preferences and given
 * a listener that holds this activity and the box. The database update runs
 * SettingsDatabaseDownloadTask on a new plain thread, so the tap returns at once.
 */
package com.solrotro.anidbchan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.CheckBox;

/**
 * The settings: whether restricted pictures show, whether the search box suggests titles, and an
 * update of the title database on demand. Each check box is saved as soon as it is tapped.
 */
public class SettingsActivity extends ActionBarActivity {

	boolean adultCheck;
	boolean autocompleteCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Restricted pictures stay hidden until the user opts in.
		adultCheck = settings.getBoolean("adult_check", false);
		// Defaults to true, the same default TitleSuggestionProvider reads, so both agree before
		// the box is ever tapped.
		autocompleteCheck = settings.getBoolean("autocomplete_check", true);

		CheckBox adultCheckBox = (CheckBox) findViewById(R.id.adult_check);
		adultCheckBox.setChecked(adultCheck);
		adultCheckBox.setOnClickListener(new AdultCheckClickListener(this, adultCheckBox));

		CheckBox autocompleteCheckBox = (CheckBox) findViewById(R.id.autocomplete_check);
		autocompleteCheckBox.setChecked(autocompleteCheck);
		autocompleteCheckBox.setOnClickListener(new AutocompleteCheckClickListener(this, autocompleteCheckBox));

		findViewById(R.id.update_database).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new thread is started on every tap.
				new Thread(new SettingsDatabaseDownloadTask(SettingsActivity.this)).start();
			}
		});
	}
}

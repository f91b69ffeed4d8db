/*
 * Shows an anime's full description on its own screen, with the title and the text taken from the
 * starting intent's extras and the action bar offering up navigation.
 */
package com.solrotro.anidbchan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

public class FullScreenDescriptionActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_size_description);
		
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	
        TextView fullSizeDescription = (TextView) findViewById(R.id.full_size_description);
        Intent intent = getIntent();
        getSupportActionBar().setTitle(intent.getStringExtra("title"));
        String description = intent.getStringExtra("description");
		
        // A missing "description" extra gives null, which the TextView shows as empty text.
        fullSizeDescription.setText(description);
	}

}

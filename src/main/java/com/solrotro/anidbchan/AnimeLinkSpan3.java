/*
 * Opens the anime details screen for a fixed anime when this text span is clicked, starting a new
 * AnimeDetailsActivity from the hosting activity with the id passed as the "animeId" extra.
 */
package com.solrotro.anidbchan;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class AnimeLinkSpan3 extends ClickableSpan {
	
	private final String animeId;
	final AnimeDetailsActivity activity;
	
	AnimeLinkSpan3(AnimeDetailsActivity activity, String animeId) {
		this.activity = activity;
		this.animeId = animeId;			
	}

	@Override
	public void onClick(View widget) {
		
		Intent intent = new Intent(activity, AnimeDetailsActivity.class);
		intent.putExtra("animeId", animeId);
		activity.startActivity(intent);
		
	}
}

/*
 * Opens the anime details screen for the source anime of a RandomSimilar entry, using the owning
 * adapter's activity both to build the Intent and to start it.
 */
package com.solrotro.anidbchan.adapters;

import android.content.Intent;
import android.view.View;

import com.solrotro.anidbchan.AnimeDetailsActivity;
import com.solrotro.anidbchan.objects.RandomSimilar;

class OpenAnimeDetailsListener implements View.OnClickListener {

	private final RandomSimilar similar;

	OpenAnimeDetailsListener(RandomSimilarAdapter adapter, RandomSimilar similar) {
		this.adapter = adapter;
		this.similar = similar;
	}

	final RandomSimilarAdapter adapter;

	@Override
	public void onClick(View v) {
		Intent openItemDetails = new Intent(adapter.activity, AnimeDetailsActivity.class);
		// Sends the source anime id, not the target's, under the extra key "animeId".
		openItemDetails.putExtra("animeId", similar.getSourceAnimeId());
		adapter.activity.startActivity(openItemDetails);
	}

}

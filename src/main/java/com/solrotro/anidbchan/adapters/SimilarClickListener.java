/*
 * Opens details for a similar anime on tap by starting a new AnimeDetailsActivity from the
 * adapter's activity.
 */
package com.solrotro.anidbchan.adapters;

import android.content.Intent;
import android.view.View;

import com.solrotro.anidbchan.AnimeDetailsActivity;
import com.solrotro.anidbchan.objects.RandomSimilar;

class SimilarClickListener implements View.OnClickListener {

	final RandomSimilarAdapter adapter;
	private final RandomSimilar similar;

	SimilarClickListener(RandomSimilarAdapter randomSimilarAdapter,
			RandomSimilar r) {
		adapter = randomSimilarAdapter;
		similar = r;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,
				AnimeDetailsActivity.class);
		// Passes the target anime's id as the "animeId" extra.
		intent.putExtra("animeId", similar.getTargetAnimeId());
		adapter.activity.startActivity(intent);
	}
}

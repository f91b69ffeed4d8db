/*
 * Makes text clickable: a tap starts the anime detail activity for the stored anime id, which it
 * passes as the "animeId" intent extra.
 */
package com.solrotro.anidbchan;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class AnimeLinkSpan extends ClickableSpan {
    final AnimeDetailsActivity activity;
    private final String animeId;

    AnimeLinkSpan(AnimeDetailsActivity activity, String animeId) {
        this.activity = activity;
        this.animeId = animeId;
    }

    @Override
    public void onClick(View textView) {
        Intent animeDetailsIntent = new Intent(activity, AnimeDetailsActivity.class);
        animeDetailsIntent.putExtra("animeId", animeId);
        activity.startActivity(animeDetailsIntent);
    }
}

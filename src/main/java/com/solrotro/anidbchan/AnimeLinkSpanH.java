package com.solrotro.anidbchan;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Each click starts a new AnimeDetailsActivity for the linked animeId, stacked on top of the
 * current one.
 */
final class AnimeLinkSpanH extends ClickableSpan {

    private final String animeId;

    AnimeLinkSpanH(AnimeDetailsActivity activity, String animeId) {
        this.activity = activity;
        this.animeId = animeId;
    }

    @Override
    public void onClick(View widget) {
        Intent i = new Intent(activity, AnimeDetailsActivity.class);
        i.putExtra("animeId", animeId);
        activity.startActivity(i);
    }

    final AnimeDetailsActivity activity;
}

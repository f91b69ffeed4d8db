/*
 * A clickable text span that opens another details screen for one anime id, started from the
 * details activity that holds the span.
 */
package com.solrotro.anidbchan;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class AnimeLinkSpan2 extends ClickableSpan {

    final AnimeDetailsActivity activity;
    private final String animeId;

    AnimeLinkSpan2(AnimeDetailsActivity activity, String animeId) {
        this.activity = activity;
        this.animeId = animeId;
    }

    @Override
    public void onClick(View v) {
        // The id travels as the "animeId" extra, the same key the list click listeners use when
        // they open this activity.
        Intent intent = new Intent(activity, AnimeDetailsActivity.class);
        intent.putExtra("animeId", animeId);
        activity.startActivity(intent);
    }
}

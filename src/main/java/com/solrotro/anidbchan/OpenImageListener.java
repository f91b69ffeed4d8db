/*
 * Click handler that starts FullScreenImageActivity from the details activity with the "imageUrl"
 * and "title" extras.
 */
package com.solrotro.anidbchan;

import android.content.Intent;
import android.view.View;

/**
 * Opens the image full screen with the anime's main title; activity.info must be loaded before a
 * click.
 */
final class OpenImageListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Unlike the description listener, every click opens the screen, and an empty URL is
        // passed through unchanged.
        Intent i = new Intent(activity, FullScreenImageActivity.class);
        i.putExtra("imageUrl", imageUrl);
        i.putExtra("title", activity.info.getAnime().getAnimeMainTitle());
        activity.startActivity(i);
    }

    private final String imageUrl;

    OpenImageListener(AnimeDetailsActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    final AnimeDetailsActivity activity;
}

/*
 * Click handler on the anime details screen that sends the description and the anime's main title
 * to FullScreenDescriptionActivity as the "description" and "title" extras.
 */
package com.solrotro.anidbchan;

import android.content.Intent;
import android.view.View;

final class OpenDescriptionListener implements View.OnClickListener {

    /**
     * Must not be null, since onClick calls equals on it.
     */
    private final String description;

    OpenDescriptionListener(AnimeDetailsActivity activity, String description) {
        this.activity = activity;
        this.description = description;
    }
    @Override
    public void onClick(View view) {
        // An empty description does nothing; otherwise it opens full screen with the main title
        // from activity.info, which must already be loaded.
        if (!description.equals("")) {
            Intent i = new Intent(activity, FullScreenDescriptionActivity.class);
            i.putExtra("description", description);
            i.putExtra("title", activity.info.getAnime().getAnimeMainTitle());
            activity.startActivity(i);
        }
    }

    /**
     * Used both to build the intent and to read the loaded info.
     */
    final AnimeDetailsActivity activity;
}

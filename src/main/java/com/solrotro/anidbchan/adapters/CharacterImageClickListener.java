/*
 * Opens a full-screen image screen when a character image is clicked, passing the image URL and
 * the anime title as intent extras.
 */
package com.solrotro.anidbchan.adapters;

import android.content.Intent;
import android.view.View;

import com.solrotro.anidbchan.CharacterListActivity;
import com.solrotro.anidbchan.FullScreenCharacterImageActivity;

class CharacterImageClickListener implements View.OnClickListener {

    private final String imageUrl;
    final CharacterAdapter owner;

    CharacterImageClickListener(final CharacterAdapter owner, final String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, FullScreenCharacterImageActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        // The cast requires the adapter's activity to be a CharacterListActivity; any other
        // activity throws ClassCastException on click.
        intent.putExtra("title", ((CharacterListActivity) owner.activity).getAnimeTitle());
        owner.activity.startActivity(intent);
    }
}

package com.solrotro.anidbchan.adapters;

import android.content.Intent;
import android.view.View;

import com.solrotro.anidbchan.CharacterListActivity;
import com.solrotro.anidbchan.FullScreenCharacterImageActivity;

class CharacterPictureClickListener implements View.OnClickListener {

    private final String imageUrl;
    final CharacterAdapter owner;

    CharacterPictureClickListener(final CharacterAdapter owner, final String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, FullScreenCharacterImageActivity.class);
        intent.putExtra("imageUrl",imageUrl);
        // owner.activity must be a CharacterListActivity, or this cast throws ClassCastException
        // before the image screen opens.
        intent.putExtra("title",((CharacterListActivity) owner.activity).getAnimeTitle());
        owner.activity.startActivity(intent);         
    }

}

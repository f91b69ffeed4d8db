/*
 * Shows the character list screen's banner ad view once an ad loads, and hides it so it takes no
 * layout space when loading fails.
 */
package com.solrotro.anidbchan;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class CharacterListAdListener extends AdListener {
    final CharacterListActivity activity;

    CharacterListAdListener(CharacterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}

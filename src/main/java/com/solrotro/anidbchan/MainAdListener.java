/*
 * Shows the main activity's banner ad view only once an ad loads, and sets it to GONE when loading
 * fails so it takes no layout space.
 */
package com.solrotro.anidbchan;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {

    final MainActivity activity;

    MainAdListener(MainActivity activity) {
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

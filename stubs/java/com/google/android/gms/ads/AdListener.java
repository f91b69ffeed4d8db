/*
 * Stand-in for Google Mobile Ads' AdListener: the callbacks that the app's banners override.
 */
package com.google.android.gms.ads;

/**
 * Lacks real callbacks such as onAdOpened and onAdClosed.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}

/*
 * Stand-in for Google Mobile Ads' AdView, which no registry serves here. There is no ad service:
 * the banner is a plain empty view, and every request reports to the listener that no ad loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports on the main thread, after the caller has had the chance to set its listener.
     */
    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Empty here; the real AdView pauses its ad refreshing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

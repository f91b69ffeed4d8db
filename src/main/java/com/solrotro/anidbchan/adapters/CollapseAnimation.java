/*
 * Shrinks a view's height from its starting value toward zero over the animation's run.
 */
package com.solrotro.anidbchan.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {

    private final int initialHeight;
    private final View view;
    final HistoryAdapter adapter;
    
    CollapseAnimation(final HistoryAdapter adapter, final int initialHeight, View view) {
        this.adapter = adapter;
        this.initialHeight = initialHeight;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {

        super.applyTransformation(interpolatedTime, transformation);
        // Height falls linearly, so with initialHeight 200 at interpolatedTime 0.25 it is 150. At
        // the end the height reaches 0, which the check skips, so the view keeps its last positive
        // height.
        int newHeight = (int) (initialHeight * (1 - interpolatedTime));
        if (newHeight > 0) {
            view.getLayoutParams().height = newHeight;
                view.requestLayout();
        }
    }

}

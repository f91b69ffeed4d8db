/*
 * A ScaleGestureDetector receives every touch and keeps a running zoom factor, which is applied to
 * the view through setScaleX and setScaleY.
 */
package com.solrotro.anidbchan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The full-size picture, which the user can pinch to zoom between its fitted size and four times
 * that.
 */
public class TouchImageView extends ImageView {

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplied by each step's factor, then clamped: at 3.5 a factor of 1.2 gives
                // 4.2, stored as 4.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always consumes the touch so the detector keeps receiving the whole gesture.
        return true;
    }
}

/*
 * Shrinks a list row's height from its starting value toward zero as the animation runs, laying
 * the row out again on each frame.
 */
package com.solrotro.anidbchan.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class RowCollapseAnimation extends Animation {
	
	final BookmarksAdapter adapter;

	private final View row;
	private final int initialHeight;

	RowCollapseAnimation(BookmarksAdapter adapter, int initialHeight, View view) {
		this.adapter = adapter;
		this.initialHeight = initialHeight;
		this.row = view;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		
		super.applyTransformation(interpolatedTime, transformation);
		// Example: a starting height of 120 gives 90 at interpolated time 0.25 and 60 at 0.5. At
		// 1.0 the result is 0, which is not applied, so the row keeps its last positive height.
		int newHeight = (int) (initialHeight * (1 - interpolatedTime));
		if (newHeight > 0) {
			row.getLayoutParams().height = newHeight;
			row.requestLayout();
		}
	}

}

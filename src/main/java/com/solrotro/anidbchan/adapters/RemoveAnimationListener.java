/*
 * Finishes removing a bookmark once its collapse animation ends. It restores the row height, drops
 * the item from the adapter's list, refreshes the list, and saves the remaining bookmarks as JSON
 * in shared preferences.
 */
package com.solrotro.anidbchan.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;

import com.google.gson.Gson;

class RemoveAnimationListener implements Animation.AnimationListener {
	
	final BookmarksAdapter adapter;

	private final View row;
	private final int initialHeight;
	private final int position;

	RemoveAnimationListener(BookmarksAdapter adapter, View viewToRemove, int initialHeight, int removePosition) {
		this.adapter = adapter;
		row = viewToRemove;
		this.initialHeight = initialHeight;
		position = removePosition;
	}

	public void onAnimationEnd(Animation animation) {

		// Restore row for recycling
		row.getLayoutParams().height = initialHeight;
		row.requestLayout();
		
		// Removal is by index, so the position must still match the item shown when the deletion
		// started; a stale index removes a different bookmark or throws.
		adapter.items.remove(position);
		// Reload the adapter
		adapter.notifyDataSetChanged();
		
		// Rewrite back to the shared preferences
		SharedPreferences mPrefs = adapter.activity.getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		Gson gson = new Gson();
		
		// Gson serialises the whole remaining list, which is written under "bookmarksString" in
		// the private "bookmarks" preferences, replacing the earlier value. commit writes
		// synchronously on this thread.
		String bookmarksJSON = gson.toJson(adapter.items);
		editor.putString("bookmarksString", bookmarksJSON);
		editor.commit();
		
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}

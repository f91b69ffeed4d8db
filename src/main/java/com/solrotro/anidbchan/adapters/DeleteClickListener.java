/*
 * Asks for confirmation before a bookmark is removed. A tap on the row's delete control opens an
 * alert that names the anime at the stored position. Only the positive button continues: it hands
 * the row view and position to DeleteConfirmListener, which starts the adapter's removal
 * animation.
 */
package com.solrotro.anidbchan.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.solrotro.anidbchan.R;
import com.solrotro.anidbchan.objects.RandomRecommendation;

class DeleteClickListener implements View.OnClickListener {
	
	final BookmarksAdapter adapter;

	private final int position;
	private final View row;

	DeleteClickListener(BookmarksAdapter adapter, final int p, final View v) {
		this.adapter = adapter;
		position = p;
		row = v;
	}

	public void onClick(View v) {
		

		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		// Example: the delete_confirmation text, a space, the title, then "?". The item at this
		// position must be a RandomRecommendation.
		builder.setMessage(adapter.activity.getResources().getString(
				R.string.delete_confirmation)
				+ " "
				+ ((RandomRecommendation) adapter.items
						.get(position)).getAnimeTitle() + "?");
		
		
		builder.setPositiveButton(adapter.activity.getResources().getString(R.string.ok),
				new DeleteConfirmListener(this, row, position));
		// A null listener makes Cancel only dismiss the dialog.
		builder.setNegativeButton(adapter.activity.getResources().getString(R.string.cancel), null);
		builder.show();

	}
}

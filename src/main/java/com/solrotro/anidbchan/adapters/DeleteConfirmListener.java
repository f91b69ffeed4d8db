/*
 * Runs when a deletion is confirmed and asks the owning listener's adapter to animate out the
 * stored row at the stored position.
 */
package com.solrotro.anidbchan.adapters;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final DeleteClickListener owner;
	private final int position;
	private final View row;

	DeleteConfirmListener(DeleteClickListener deleteClickListener, View v, final int p) {
		owner = deleteClickListener;
		row = v;
		position = p;
	}

	public void onClick(DialogInterface dialog, int id) {
		owner.adapter.animateRemoval(row, position);
	}
}

/*
 * Deletes a history row on click by handing the row view and the position fixed at construction to
 * the adapter's animateRemove.
 */
package com.solrotro.anidbchan.adapters;

import android.view.View;

class HistoryDeleteClickListener implements View.OnClickListener {
    
    private final int position;
    private final View view;
    final HistoryAdapter adapter;
    
    HistoryDeleteClickListener(final HistoryAdapter adapter, final View view, final int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }
    
    
    
    @Override
    public void onClick(View v) {
        adapter.animateRemove(view, position);        
    }
}

/*
 * Finishes removing a history row when its collapse animation ends. It restores the row's height,
 * removes the item at the stored position, refreshes the list and saves it as JSON under
 * "historyString" in the private "history" preferences. The start and repeat callbacks do nothing.
 */
package com.solrotro.anidbchan.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;

import com.google.gson.Gson;

import java.util.Collections;

class HistoryRemoveAnimationListener implements Animation.AnimationListener {
    final HistoryAdapter adapter;
    private final View view;
    private final int height;
    /**
     * Index into adapter.items taken when the animation began; it must still name the same item
     * when the animation ends.
     */
    private final int position;

    HistoryRemoveAnimationListener(final HistoryAdapter adapter, final View view, final int height, final int position) {
        this.adapter = adapter;
        this.view = view;
        this.height = height;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The full height is restored first because this view is recycled for another row.
        view.getLayoutParams().height = height;
        view.requestLayout();
        // Removed before saving so the stored JSON no longer holds the item.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        // The list is saved in reverse of displayed order, then flipped back so the adapter's
        // order stays unchanged. commit writes synchronously on this thread.
        Collections.reverse(adapter.items);
        SharedPreferences settings = adapter.activity.getSharedPreferences("history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();       
        editor.putString("historyString", gson.toJson(adapter.items));
        editor.commit();
        Collections.reverse(adapter.items);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
}

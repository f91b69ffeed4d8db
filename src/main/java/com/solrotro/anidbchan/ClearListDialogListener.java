package com.solrotro.anidbchan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;

/**
 * Empties whichever of history or bookmarks is on screen. History wins if both are visible, and
 * nothing happens if neither is.
 */
class ClearListDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ClearListDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.historyListView.getVisibility() == View.VISIBLE) { // If the history list is shown...
            activity.historyList.clear(); // Clear the list.

            SharedPreferences.Editor historyEditor = activity.getSharedPreferences("history", Context.MODE_PRIVATE).edit(); // Edit the history file.
            // Gson writes the empty list as "[]", so the key holds an empty JSON array rather than
            // being removed.
            historyEditor.putString("historyString", new Gson().toJson(activity.historyList)); // Save the emptied history list.
            // commit() writes synchronously, so the file is updated before the adapter refreshes.
            historyEditor.commit();

            activity.historyAdapter.notifyDataSetChanged(); // Notify that the dataset has changed (to refresh the adapter).
        } else if (activity.bookmarksListView.getVisibility() == View.VISIBLE) { // If the bookmarks list is shown...
            activity.bookmarksList.clear(); // Clear the list.

            SharedPreferences.Editor bookmarksEditor = activity.getSharedPreferences("bookmarks", Context.MODE_PRIVATE).edit(); // Edit the bookmarks file.
            bookmarksEditor.putString("bookmarksString", new Gson().toJson(activity.bookmarksList)); // Save the emptied bookmarks list.
            bookmarksEditor.commit();

            activity.bookmarksAdapter.notifyDataSetChanged(); // Notify that the dataset has changed (to refresh the adapter)
        }
    }
}

/*
 * Hides the delete-all menu action while an expandable action view is open and shows it again on
 * collapse, but only while the history or bookmarks list is on screen.
 */
package com.solrotro.anidbchan;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;

class MainMenuActionListener implements MenuItemCompat.OnActionExpandListener {

    final MainActivity activity;

    MainMenuActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // On other screens the delete-all item's visibility is left as it is.
        if (activity.historyListView.getVisibility() == View.VISIBLE ||
                activity.bookmarksListView.getVisibility() == View.VISIBLE) {
            if(!activity.menu.findItem(R.id.action_delete_all).isVisible()) {
                activity.menu.findItem(R.id.action_delete_all).setVisible(true);
            }
        }

        // Returning true lets the action view collapse; returning false would keep it open.
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (activity.historyListView.getVisibility() == View.VISIBLE ||
                activity.bookmarksListView.getVisibility() == View.VISIBLE) {
            if(activity.menu.findItem(R.id.action_delete_all).isVisible()) {
                activity.menu.findItem(R.id.action_delete_all).setVisible(false);
            }
        }

        // Returning true lets the action view expand.
        return true;
    }
}

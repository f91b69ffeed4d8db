/*
 * Keeps the details screen's menu tidy while a collapsible action view is open. Expanding it hides
 * the add-bookmark, delete-bookmark and refresh items. Collapsing it brings back the bookmark item
 * that matches the bookmarked flag, and brings back the refresh item when showRefresh is false.
 * Both flags are fixed when the listener is built, so a listener made before the bookmark state
 * changes restores the item for the old state.
 */
package com.solrotro.anidbchan;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class ActionViewMenuListener implements MenuItemCompat.OnActionExpandListener {

    private final boolean bookmarked;
    private final boolean showRefresh;

    ActionViewMenuListener(AnimeDetailsActivity activity, boolean bookmarked,
                           boolean showRefresh) {
        this.activity = activity;
        this.bookmarked = bookmarked;
        this.showRefresh = showRefresh;
    }

    /**
     * Returning true lets the action view collapse. A hidden refresh item comes back enabled at
     * full alpha 255, undoing the dimmed 130 that RecentUpdateRecorder sets.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // IF NOT ALREADY BOOKMARKED SHOW BOOKMARK BUTTON
        if (!bookmarked && !activity.optionsMenu.findItem(R.id.action_add_bookmark).isVisible()) {
            activity.optionsMenu.findItem(R.id.action_add_bookmark).setVisible(true);
        }
        // IF ALREADY BOOKMARKED SHOW DELETE BOOKMARK BUTTON
        if (bookmarked && !activity.optionsMenu.findItem(R.id.action_del_bookmark).isVisible()) {
            activity.optionsMenu.findItem(R.id.action_del_bookmark).setVisible(true);
        }
        // SHOW REFRESH BUTTON AS ENABLED IF NOT DISABLED
        if (!showRefresh && !activity.optionsMenu.findItem(R.id.action_refresh).isVisible()) {
            activity.optionsMenu.findItem(R.id.action_refresh).setVisible(true);
            activity.optionsMenu.findItem(R.id.action_refresh).setEnabled(true);
            activity.optionsMenu.findItem(R.id.action_refresh).getIcon().setAlpha(255);
        }
        return true;
    }

    /**
     * Returning true lets the action view expand; all three items are hidden whatever the flags
     * say.
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (activity.optionsMenu.findItem(R.id.action_add_bookmark).isVisible()) {
            activity.optionsMenu.findItem(R.id.action_add_bookmark).setVisible(false);
        }
        if (activity.optionsMenu.findItem(R.id.action_del_bookmark).isVisible()) {
            activity.optionsMenu.findItem(R.id.action_del_bookmark).setVisible(false);
        }
        if (activity.optionsMenu.findItem(R.id.action_refresh).isVisible()) {
            activity.optionsMenu.findItem(R.id.action_refresh).setVisible(false);
        }
        return true;
    }

    final AnimeDetailsActivity activity;
}

/*
 * Runnable that appends a page of items to the DownloadPlayItemActivity adapter, redraws the list,
 * resets the footer and refreshes the delete bar.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import java.util.ArrayList;

class DownloadPlayItemRefreshTask implements Runnable {
    final DownloadPlayItemNotificationListener callback;
    final ArrayList items;

    DownloadPlayItemRefreshTask(DownloadPlayItemNotificationListener callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        this.callback.activity.adapter.appendItems(this.items);
        this.callback.activity.adapter.notifyDataSetChanged();
        this.callback.activity.footerView.reset();
        // Runs after the append because new rows can change whether every row is still selected.
        this.callback.activity.deleteBar.updateSelection(this.callback.activity.adapter.getSelectedCount(), this.callback.activity.adapter.isAllSelected());
    }
}

/*
 * Serves as an ItemFilter whose matches call removes one item from the activity's book through
 * FileDownloadManager, so it accepts every item passed in.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.state.ItemFilter;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;

/**
 * Each call queues an async removal of the item from the book and shows the wait indicator. Always
 * returns true.
 */
class LocalityItemRemoveCallback implements ItemFilter {
    final LocalityItemActivity activity;

    LocalityItemRemoveCallback(LocalityItemActivity _act) {
        activity = _act;
    }

    @Override
    public boolean matches(Item _item, int _position) {
        if (_item != null || activity.book != null) {
            // Removal is only queued, so the indicator appears right after queuing; nothing in
            // this class hides it again.
            FileDownloadManager.getInstance().removeItemAsync(activity.book, _item);
            activity.loadingIndicator.show("\u8bf7\u7a0d\u7b49...");
        }
        return true;
    }
}

/*
 * Handles the batch-selection bar of DownloadPlayItemActivity. selectAll selects or clears every
 * adapter row while a brief loading view is shown, and returns the new count. onConfirm checks
 * network policy and the download path, then queues the selected items with FileDownloadManager,
 * reusing one callback stored on the activity.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.text.TextUtils;

import belbedex.ibo.fm.belbedex.ui.view.BatchSelectionCallback;
import belbedex.ibo.fm.belbedex.ui.view.NoticeToast;
import player.util.VersionUtil;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;
import belbedex.ibo.fm.belbedex.util.download.OrderedCache;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;

class DownloadPlayItemDownloadHandler implements BatchSelectionCallback {
    final DownloadPlayItemActivity activity;

    DownloadPlayItemDownloadHandler(DownloadPlayItemActivity owner) {
        this.activity = owner;
    }

    @Override
    public int selectAll(boolean select) {
        // Returns the number of rows now selected: the adapter's count after selecting all, or 0
        // when clearing or when there is no adapter.
        int selectedCount;
        activity.sendDataLoadingView.show("\u8bf7\u7a0d\u7b49...");
        if (select) {
            if (activity.adapter != null) {
                selectedCount = activity.adapter.selectAll();
            } else {
                selectedCount = 0;
            }
        } else if (activity.adapter != null) {
            activity.adapter.clearSelection();
            selectedCount = 0;
        } else {
            selectedCount = 0;
        }
        activity.adapter.notifyDataSetChanged();
        activity.sendDataLoadingView.hide();
        return selectedCount;
    }

    @Override
    public void onConfirm() {
        // A policy of zero or below stops the download: NoticeToast shows a message chosen from
        // that value, and the screen closes.
        int networkPolicy = BookDataCenter.getInstance().getNetworkPolicy();
        if (networkPolicy <= 0) {
            NoticeToast.showNoticeToast(activity, networkPolicy, true);
            activity.finish();
        } else if (TextUtils.isEmpty(VersionUtil.getDownloadPath())) {
            NoticeToast.showNotCanDownload(activity);
            activity.finish();
        } else {
            activity.sendDataLoadingView.show("\u8bf7\u7a0d\u7b49...");
            OrderedCache items = activity.adapter.getSelectedItems();
            if (items != null) {
                // The callback is created once and kept on the activity, so repeated confirms
                // share the same instance.
                if (activity.downloadCallback == null) {
                    activity.downloadCallback = new DownloadPlayItemDownloadCallback(activity);
                }
                // Queueing is asynchronous; the loading view shown above stays up until the
                // callback's onPause posts the finish task.
                FileDownloadManager.getInstance().queueItemsAsync(activity.book, items, activity.downloadCallback);
            }
        }
    }
}

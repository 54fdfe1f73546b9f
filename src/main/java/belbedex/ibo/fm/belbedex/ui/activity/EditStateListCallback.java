/*
 * Handles the batch-selection bar of the edit screen. Select-all and deselect-all run
 * synchronously under the loading indicator, while confirm starts an asynchronous removal of the
 * selected items whose completion listener later closes the screen.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.ui.view.BatchSelectionCallback;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;
import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

class EditStateListCallback implements BatchSelectionCallback {
    final LocalityItemEditStateActivity activity;

    EditStateListCallback(LocalityItemEditStateActivity _act) {
        activity = _act;
    }

    @Override
    public int selectAll(boolean _select) {
        activity.loadingIndicator.show("\u8bf7\u7a0d\u7b49...");
        int _selectedCount = 0;
        // Only selecting reports a count from the adapter; deselecting returns 0.
        if (_select) {
            if (activity.adapter != null) {
                _selectedCount = activity.adapter.selectAll();
            }
        } else {
            if (activity.adapter != null) {
                activity.adapter.deselectAll();
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.loadingIndicator.hide();
        return _selectedCount;
    }

    @Override
    public void onConfirm() {
        activity.loadingIndicator.show("\u8bf7\u7a0d\u7b49...");
        OrderedCache _selection = activity.adapter.getSelectedItems();
        // When the adapter returns no selection, no removal starts.
        if (_selection != null) {
            //监听完成,控制Activity完成
            if (activity.completionListener == null) {
                // The listener is created once and reused on later confirms.
                activity.completionListener = new EditStateCompletionListener(activity);
            }
            FileDownloadManager.getInstance().removeItemsAsync(activity.book, _selection, activity.completionListener);
        }
    }
}

/*
 * Answers the batch-selection bar of the downloading edit screen. Select-all selects or clears the
 * adapter's rows, and confirm hands the selected downloads to FileDownloadManager for asynchronous
 * removal.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.ui.view.BatchSelectionCallback;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;
import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

class DownloadingEditCallback
  implements BatchSelectionCallback
{
  final DownloadingEditStateActivity activity;
  
  DownloadingEditCallback(DownloadingEditStateActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public int selectAll(boolean select)
  {
    int count = 0;
    this.activity.loadingView.show("请稍等...");
    if (select)
    {
      if (this.activity.adapter != null) {
        count = this.activity.adapter.selectAll();
      }
    }
    else if (this.activity.adapter != null) {
      this.activity.adapter.clearSelection();
    }
    this.activity.adapter.notifyDataSetChanged();
    this.activity.loadingView.hide();
    // Returns 0 when deselecting or when there is no adapter; otherwise returns the count that
    // selectAll reports.
    return count;
  }
  
  @Override
  public void onConfirm()
  {
    this.activity.loadingView.show("请稍等...");
    OrderedCache selectedItems = this.activity.adapter.getSelectedItems();
    if (selectedItems != null)
    {
      // Created on the first confirm and kept on the activity, so later confirms reuse the same
      // listener.
      if (this.activity.downloadListener == null) {
        this.activity.downloadListener = new DownloadingEditDownloadListener(this.activity);
      }
      // The wait view shown above is not hidden anywhere in this method.
      FileDownloadManager.getInstance().removeDownloadsAsync(selectedItems, this.activity.downloadListener);
    }
  }
}

package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.ui.view.BatchSelectionCallback;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;
import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

class DownloadingEditCallback
  implements BatchSelectionCallback
{
  final DownloadingEditStateActivity activity;
  
  DownloadingEditCallback(DownloadingEditStateActivity paramDownloadingEditStateActivity)
  {
    this.activity = paramDownloadingEditStateActivity;
  }
  
  @Override
  public int selectAll(boolean paramBoolean)
  {
    // Returns how many rows are selected after select all, or 0 when deselecting or when there is
    // no adapter.
    int i = 0;
    this.activity.loadingView.show("请稍等...");
    if (paramBoolean)
    {
      if (this.activity.adapter != null) {
        i = this.activity.adapter.selectAll();
      }
    }
    else if (this.activity.adapter != null) {
      this.activity.adapter.clearSelection();
    }
    this.activity.adapter.notifyDataSetChanged();
    this.activity.loadingView.hide();
    return i;
  }
  
  @Override
  public void onConfirm()
  {
    this.activity.loadingView.show("请稍等...");
    OrderedCache item = this.activity.adapter.getSelectedItems();
    if (item != null)
    {
      // The download listener is created once and reused for later confirms.
      if (this.activity.downloadListener == null) {
        this.activity.downloadListener = new DownloadingEditDownloadListener(this.activity);
      }
      FileDownloadManager.getInstance().removeDownloadsAsync(item, this.activity.downloadListener);
    }
  }
}

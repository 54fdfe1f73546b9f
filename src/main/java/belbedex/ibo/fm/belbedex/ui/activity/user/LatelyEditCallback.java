/*
 * Answers the batch-selection bar of the recent-listening edit screen. Select-all checks or clears
 * every row, and confirm shows a wait view and starts the edit threads.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.ui.view.BatchSelectionCallback;

class LatelyEditCallback
  implements BatchSelectionCallback
{
  final LatelyEditStateActivity activity;
  
  LatelyEditCallback(LatelyEditStateActivity activity)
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
      this.activity.adapter.clearChecked();
    }
    this.activity.adapter.notifyDataSetChanged();
    this.activity.loadingView.hide();
    return count;
  }
  
  @Override
  public void onConfirm()
  {
    this.activity.loadingView.show("请稍等...");
    // This call only starts the work; the wait view shown above is not hidden in this method.
    this.activity.startEditThreads();
  }
}

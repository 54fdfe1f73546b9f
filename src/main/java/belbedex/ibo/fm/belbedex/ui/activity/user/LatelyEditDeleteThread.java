/*
 * Removes the checked recent books through recentlyBookDao on this thread, then adds one to the
 * activity's doneCount.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import java.util.HashMap;

class LatelyEditDeleteThread
  extends Thread
{
  final LatelyEditStateActivity activity;
  
  LatelyEditDeleteThread(LatelyEditStateActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    HashMap checkedItems = this.activity.adapter.getCheckedItems();
    // A null selection removes nothing but still counts toward completion, so the editor still
    // finishes.
    if (checkedItems != null)
    {
      this.activity.recentlyBookDao.removeRecentlyBooks(checkedItems);
    }
    // the edit finishes once both the deletion and the delay have completed
    synchronized (this.activity)
    {
      this.activity.doneCount += 1;
      if (this.activity.doneCount >= 2) {
        this.activity.finishEdit();
      }
    }
  }
}

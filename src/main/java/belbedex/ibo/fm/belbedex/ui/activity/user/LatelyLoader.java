/*
 * Reads the recently played records from the activity's dao off the main thread and posts one
 * main-handler task: an update when records exist, otherwise the empty state.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import player.util.MainHandler;

import java.util.ArrayList;

class LatelyLoader
  extends Thread
{
  final LatelyActivity activity;
  
  LatelyLoader(LatelyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    ArrayList records = this.activity.recentlyBookDao.getAllRecentlyBook();
    if ((records != null) && (records.size() > 0)) {
      MainHandler.getMainHandler().post(new LatelyUpdateRunnable(this, records));
    }else {
    	  MainHandler.getMainHandler().post(new LatelyEmptyRunnable(this));
	}
  }
}

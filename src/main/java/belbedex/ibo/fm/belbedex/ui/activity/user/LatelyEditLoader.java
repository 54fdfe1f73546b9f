package belbedex.ibo.fm.belbedex.ui.activity.user;

import player.util.MainHandler;
import app.util.db.RecentlyBookDao;

import java.util.ArrayList;

class LatelyEditLoader
  extends Thread
{
  final LatelyEditStateActivity activity;
  
  LatelyEditLoader(LatelyEditStateActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // The dao is created here and kept on the activity; LatelyEditDeleteThread later uses it, so
    // loading must come before any deletion.
    this.activity.recentlyBookDao = new RecentlyBookDao();
    ArrayList records = this.activity.recentlyBookDao.getAllRecentlyBook();
    if ((records != null) && (records.size() > 0)) {
      MainHandler.getMainHandler().post(new LatelyEditUpdateRunnable(this, records));
    }else {
    	  MainHandler.getMainHandler().post(new LatelyEditEmptyRunnable(this));
	}
  }
}

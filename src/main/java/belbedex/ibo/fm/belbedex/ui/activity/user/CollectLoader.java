/*
 * Reads the collected books off the main thread and posts exactly one main-handler task: a list
 * update, or the empty state when the result is null or empty.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import player.util.MainHandler;

import java.util.ArrayList;

class CollectLoader
  extends Thread
{
  final CollectActivity activity;
  
  CollectLoader(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    ArrayList books = this.activity.collectDao.getAllCollectBooks();
    if ((books != null) && (books.size() > 0)) {
      MainHandler.getMainHandler().post(new CollectListUpdateTask(this, books));
    }else {
    	  MainHandler.getMainHandler().post(new CollectListEmptyTask(this));
	}
  }
}

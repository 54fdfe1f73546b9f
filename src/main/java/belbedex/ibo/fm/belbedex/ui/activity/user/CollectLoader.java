package belbedex.ibo.fm.belbedex.ui.activity.user;

import player.util.MainHandler;

import java.util.ArrayList;

class CollectLoader
  extends Thread
{
  final CollectActivity activity;
  
  CollectLoader(CollectActivity paramCollectActivity)
  {
    this.activity = paramCollectActivity;
  }
  
  @Override
  public void run()
  {
    // Reads collects off the main thread, then posts either the list update or, for a null or
    // empty result, the hide task.
    ArrayList localArrayList = this.activity.collectDao.getAllCollectBooks();
    if ((localArrayList != null) && (localArrayList.size() > 0)) {
      MainHandler.getMainHandler().post(new CollectListUpdateTask(this, localArrayList));
    }else {
    	  MainHandler.getMainHandler().post(new CollectListEmptyTask(this));
	}
  }
}

package belbedex.ibo.fm.belbedex.ui.activity.user;

import player.util.MainHandler;

import java.util.ArrayList;

class MessageLoader
  extends Thread
{
  final MessageActivity activity;
  
  MessageLoader(MessageActivity paramMessageActivity)
  {
    this.activity = paramMessageActivity;
  }
  
  @Override
  public void run()
  {
    // Runs off the main thread; the view update is posted to the main handler, and a null or empty
    // list posts the empty task instead.
    ArrayList localArrayList = this.activity.messageDao.getAllMessages();
    if ((localArrayList != null) && (localArrayList.size() > 0)) {
      MainHandler.getMainHandler().post(new MessageUpdateRunnable(this, localArrayList));
    }else {
    	  MainHandler.getMainHandler().post(new MessageEmptyRunnable(this));
	}
  }
}

/*
 * Loads the messages from the activity's dao on a background thread and posts one main-handler
 * task: a list update when messages exist, otherwise the no-message state.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import player.util.MainHandler;

import java.util.ArrayList;

class MessageLoader
  extends Thread
{
  final MessageActivity activity;
  
  MessageLoader(MessageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    ArrayList messages = this.activity.messageDao.getAllMessages();
    if ((messages != null) && (messages.size() > 0)) {
      MainHandler.getMainHandler().post(new MessageUpdateRunnable(this, messages));
    }else {
    	  MainHandler.getMainHandler().post(new MessageEmptyRunnable(this));
	}
  }
}

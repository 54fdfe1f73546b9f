/*
 * Clears the stored messages through the dao, sets the adapter's list to null, redraws the list
 * and switches to the no-message view. MessageClickListener posts this.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

class MessageClearRunnable
  implements Runnable
{
  final MessageClickListener listener;
  
  MessageClearRunnable(MessageClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    this.listener.activity.messageDao.clearMessages();
    this.listener.activity.adapter.messages = null;
    this.listener.activity.adapter.notifyDataSetChanged();
    this.listener.activity.showNoMessage();
  }
}

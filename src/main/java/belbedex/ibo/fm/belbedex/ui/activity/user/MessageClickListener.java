/*
 * Back closes the message screen. The clear button posts a MessageClearRunnable, so the dao clear
 * and the list reset run from the main handler rather than inside this click.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.view.View;

import player.util.MainHandler;

class MessageClickListener
  implements View.OnClickListener
{
  final MessageActivity activity;
  
  MessageClickListener(MessageActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (view == this.activity.backButton)
    {
      this.activity.finish();
    }
    else if (view == this.activity.editButton)
    {
      MainHandler.getMainHandler().post(new MessageClearRunnable(this));
    }
  }
}

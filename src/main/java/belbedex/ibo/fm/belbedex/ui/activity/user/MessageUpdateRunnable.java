/*
 * Main-thread update posted by MessageLoader: shows the list view, replaces the adapter's messages
 * with the loaded ones and refreshes the list.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import java.util.ArrayList;

class MessageUpdateRunnable
  implements Runnable
{
  final MessageLoader loader;
  final ArrayList items;
  
  MessageUpdateRunnable(MessageLoader loader, ArrayList items)
  {
    this.loader = loader;
    this.items = items;
  }
  
  @Override
  public void run()
  {
    this.loader.activity.showData();
    this.loader.activity.adapter.messages = this.items;
    this.loader.activity.adapter.notifyDataSetChanged();
  }
}

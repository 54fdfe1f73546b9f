/*
 * Main-thread update for the recent-listening list. It shows the content and enables editing
 * because records exist, then swaps the loaded records into the adapter before refreshing it.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import java.util.ArrayList;

class LatelyUpdateRunnable
  implements Runnable
{
  final LatelyLoader loader;
  final ArrayList items;
  
  LatelyUpdateRunnable(LatelyLoader loader, ArrayList items)
  {
    this.loader = loader;
    this.items = items;
  }
  
  @Override
  public void run()
  {
    this.loader.activity.showContent();
    this.loader.activity.editButton.setEnabled(true);
    this.loader.activity.adapter.books = this.items;
    this.loader.activity.adapter.notifyDataSetChanged();
  }
}

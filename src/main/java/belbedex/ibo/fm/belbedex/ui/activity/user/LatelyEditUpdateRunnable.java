/*
 * LatelyEditLoader posts this with the loaded records. On the main thread it reveals the content
 * view, swaps the records into the adapter and refreshes the list.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import java.util.ArrayList;

class LatelyEditUpdateRunnable
  implements Runnable
{
  final LatelyEditLoader loader;
  final ArrayList items;
  
  LatelyEditUpdateRunnable(LatelyEditLoader loader, ArrayList items)
  {
    this.loader = loader;
    this.items = items;
  }
  
  @Override
  public void run()
  {
    this.loader.activity.showContent();
    this.loader.activity.adapter.books = this.items;
    this.loader.activity.adapter.notifyDataSetChanged();
  }
}

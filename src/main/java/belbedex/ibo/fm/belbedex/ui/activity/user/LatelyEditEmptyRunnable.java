/*
 * Runs on the main thread after LatelyEditLoader finds no records, and shows the empty state.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

class LatelyEditEmptyRunnable
  implements Runnable
{
  final LatelyEditLoader loader;
  
  LatelyEditEmptyRunnable(LatelyEditLoader loader)
  {
    this.loader = loader;
  }
  
  @Override
  public void run()
  {
    this.loader.activity.showEmptyState();
  }
}

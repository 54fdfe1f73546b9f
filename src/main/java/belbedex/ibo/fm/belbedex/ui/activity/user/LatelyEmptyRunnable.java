/*
 * Shows the recent-listening empty state and disables the edit button, because there is nothing to
 * edit.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

class LatelyEmptyRunnable
  implements Runnable
{
  final LatelyLoader loader;
  
  LatelyEmptyRunnable(LatelyLoader loader)
  {
    this.loader = loader;
  }
  
  @Override
  public void run()
  {
    this.loader.activity.editButton.setEnabled(false);
    this.loader.activity.showEmptyState();
  }
}

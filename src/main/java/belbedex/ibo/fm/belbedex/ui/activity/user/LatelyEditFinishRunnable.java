/*
 * Hides the wait view and then closes the recent-listening edit screen, which ends a batch edit.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

class LatelyEditFinishRunnable
  implements Runnable
{
  final LatelyEditStateActivity activity;
  
  LatelyEditFinishRunnable(LatelyEditStateActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.loadingView.hide();
    this.activity.finish();
  }
}

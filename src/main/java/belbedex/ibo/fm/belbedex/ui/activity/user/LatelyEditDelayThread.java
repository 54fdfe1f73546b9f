package belbedex.ibo.fm.belbedex.ui.activity.user;

class LatelyEditDelayThread
  extends Thread
{
  final LatelyEditStateActivity activity;
  
  LatelyEditDelayThread(LatelyEditStateActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    try
    {
      // Keeps the wait view up for at least one second, even when the deletion ends sooner.
      Thread.sleep(1000L);
      // the edit finishes once both this delay and the deletion have completed
      synchronized (this.activity)
      {
        this.activity.doneCount += 1;
        if (this.activity.doneCount >= 2) {
          this.activity.finishEdit();
        }
      }
    }
    catch (Exception e) {}
  }
}

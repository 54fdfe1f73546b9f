package belbedex.ibo.fm.belbedex.ui.activity.user;

class MessageEmptyRunnable
  implements Runnable
{
  final MessageLoader loader;
  
  MessageEmptyRunnable(MessageLoader loader)
  {
    this.loader = loader;
  }
  
  @Override
  public void run()
  {
    // showNoMessage displays the no-message state here, not a progress view.
    this.loader.activity.showNoMessage();
  }
}

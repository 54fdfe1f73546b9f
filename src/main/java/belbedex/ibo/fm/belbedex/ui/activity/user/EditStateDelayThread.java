package belbedex.ibo.fm.belbedex.ui.activity.user;

/**
 * 批量编辑页的延时线程
 */
class EditStateDelayThread extends Thread {
	final CollectEditStateActivity activity;
	
	EditStateDelayThread(CollectEditStateActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The deletion and this 1000 ms delay each add 1 to finishCount, and whichever reaches 2 calls
	 * finishEdit. The page therefore stays for at least one second.
	 */
	@Override
	public void run(){
		// An interruption during the sleep skips the increment.
		try{
			Thread.sleep(1000);
			synchronized(activity)
			{
				activity.finishCount = activity.finishCount + 1;
				if(activity.finishCount >= 2)
				{
					activity.finishEdit();
				}
			}
		}
		catch(Exception err){
		}
	}

}

/*
 * Runs on the main handler after the delay and scrolls the episode list to the thread's stored
 * offset.
 */
package belbedex.ibo.fm.belbedex.adapter2;

class PostScrollTask implements Runnable
{
	final ScrollDelayThread thread;

	PostScrollTask(ScrollDelayThread thread)
	{
		this.thread = thread;
	}
	
	@Override
	public void run()
	{
		thread.owner.scrollListToOffset(thread.owner.secondListView, thread.targetOffset);
	}
}

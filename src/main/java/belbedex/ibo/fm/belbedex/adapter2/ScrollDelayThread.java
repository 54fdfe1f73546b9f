/*
 * Waits 350 ms on its own thread, then posts a PostScrollTask so the list scroll itself runs on
 * the main thread.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import player.util.MainHandler;

class ScrollDelayThread extends Thread
{
	final BookInfoPagerAdapter owner;
	
	final int targetOffset;

	ScrollDelayThread(BookInfoPagerAdapter owner, int offset)
	{
		this.owner = owner;
		this.targetOffset = offset;
	}

	@Override
	public void run()
	{
		try
		{
			sleep(350);
		}
		catch (Exception e)
		{
			// Ignore
		}
		
		MainHandler.getMainHandler().post(new PostScrollTask(this));
	}
}

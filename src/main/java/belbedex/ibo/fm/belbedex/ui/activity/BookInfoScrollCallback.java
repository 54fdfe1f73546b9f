/*
 * Posts each progress value to the main thread as BookInfoScrollRunnable, which scrolls the main
 * view's content by at most the header height.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.state.PositionListener;
import player.util.MainHandler;

class BookInfoScrollCallback implements PositionListener
{
	final BookInfoActivity activity;
	
	BookInfoScrollCallback(BookInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onProgress(int progress)
	{
		MainHandler.getMainHandler().post( new BookInfoScrollRunnable( this, progress ) );
	}
}

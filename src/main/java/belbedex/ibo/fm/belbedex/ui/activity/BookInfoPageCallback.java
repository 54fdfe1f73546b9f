/*
 * Forwards a page index change to the main thread, where BookInfoPageRunnable moves the adapter
 * and view pager there.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.state.IndexListener;
import player.util.MainHandler;

class BookInfoPageCallback implements IndexListener
{
	final BookInfoActivity activity;
	
	BookInfoPageCallback(BookInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageChanged(int pageIndex)
	{
		MainHandler.getMainHandler().post( new BookInfoPageRunnable( this, pageIndex ) );
	}
}

/*
 * Re-issues the book info request when the refresh finishes.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.state.FinishListener;

class BookInfoRefreshCallback implements FinishListener
{
	
	final BookInfoActivity activity;
	
	BookInfoRefreshCallback(BookInfoActivity activity)
	{
		this.activity = activity;
	}
	
	public void onFinish()
	{
		activity.requestBookInfo();
	}
}

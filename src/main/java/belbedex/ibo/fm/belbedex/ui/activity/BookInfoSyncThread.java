/*
 * Collects or uncollects the activity's current book in bookDatabase on a separate thread, as the
 * flag says. It does nothing when the book is null.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class BookInfoSyncThread extends Thread
{
	
	final BookInfoShareCallback callback;
	final boolean collected;
	
	BookInfoSyncThread(BookInfoShareCallback callback, boolean collected)
	{
		this.callback = callback;
		this.collected = collected;
	}
	
	@Override
	public void run()
	{
		if(this.callback.activity.book != null)
		{
			if(this.collected)
			{
				this.callback.activity.bookDatabase.collect( this.callback.activity.book );// 设置为已收藏
			}else
			{
				this.callback.activity.bookDatabase.uncollect( this.callback.activity.book );// 取消已收藏
			}
		}
	}
}

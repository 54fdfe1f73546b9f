/*
 * Runs on the main thread when a later page returns no item list, and resets the pager adapter's
 * footer.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

/* 空数据 */
class BookInfoEmptyRunnable implements Runnable
{
	
	final BookInfoNotificationListener listener;
	
	BookInfoEmptyRunnable(BookInfoNotificationListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		this.listener.activity.pagerAdapter.resetFooter();
	}
}

/*
 * On the main thread, after the first page fails to load, shows the empty state and stops footer
 * loading.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class BookInfoRequestFailedRunnable implements Runnable
{
	
	final BookInfoNotificationListener listener;
	
	BookInfoRequestFailedRunnable(BookInfoNotificationListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		this.listener.activity.showEmptyState();// 显示空状态
		this.listener.activity.pagerAdapter.stopFooterLoading();
	}
}

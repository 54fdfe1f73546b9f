/*
 * Moves the pager adapter and the view pager to a given page on the main thread.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class BookInfoPageRunnable implements Runnable
{
	final BookInfoPageCallback callback;
	final int page;
	
	BookInfoPageRunnable(BookInfoPageCallback callback, int page)
	{
		this.callback = callback;
		this.page = page;
	}
	
	@Override
	public void run()
	{
		this.callback.activity.pagerAdapter.scrollToPage( this.page );
		// The listener is detached around setCurrentItem so this page change does not fire
		// onPageSelected and post a second, redundant page update.
		this.callback.activity.viewPager.removeOnPageChangeListener( this.callback.activity.pageChangeListener );// 取消监听
		this.callback.activity.viewPager.setCurrentItem( this.page );
		this.callback.activity.viewPager.addOnPageChangeListener( this.callback.activity.pageChangeListener );// 继续监听
	}
}

/*
 * On the main thread, scrolls the pager adapter to the selected page and sets the same position as
 * the main view's page index.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class BookInfoPageSelectedRunnable implements Runnable
{
	
	final BookInfoPageChangeListener listener;
	final int position;
	
	BookInfoPageSelectedRunnable(BookInfoPageChangeListener listener, int position)
	{
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	public void run()
	{
		listener.activity.pagerAdapter.scrollToPage( position );
		listener.activity.mainView.setPageIndex( position );// 设置主滚动页的页位置
	}
}

/*
 * Applies a loaded later page of book items on the main thread. BookInfoNotificationListener posts
 * it for any accepted page that is not the first page. It shows the content and refreshes the book
 * on the main view and adapter when one came back. It then replaces or appends the adapter's
 * items, records the page and resets both request positions.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.entity.Book;

import java.util.ArrayList;

/* 书籍加载完成 */
class BookInfoBookLoadedRunnable implements Runnable
{
	
	final BookInfoNotificationListener listener;
	final Book book;
	final int page;
	final ArrayList items;
	
	BookInfoBookLoadedRunnable(BookInfoNotificationListener listener, Book book, int page, ArrayList items)
	{
		this.listener = listener;
		this.book = book;
		this.page = page;
		this.items = items;
	}
	
	@Override
	public void run()
	{
		this.listener.activity.showContent();// 显示内容区域
		if(book != null)
		{
			this.listener.activity.mainView.setBook( this.book );// 设置滚动显示主区域
			this.listener.activity.pagerAdapter.setBook( this.book );
		}
		this.listener.activity.pagerAdapter.startFooterLoading();
		// The page equals fallbackPosition only for a jump request from
		// BookInfoPlayCallback.onIndexChanged, so the list is replaced and restarts at that page.
		// A scroll request has fallbackPosition 0 and startPosition above 0, so its items are
		// appended.
		if(this.page == this.listener.activity.fallbackPosition)
		{
			this.listener.activity.previousIndex = this.page;// 记录上次的页索引
			this.listener.activity.pagerAdapter.scrollOffset = this.listener.activity.previousIndex;
			this.listener.activity.pagerAdapter.replaceItems( this.items );
		}else
		{
			this.listener.activity.pagerAdapter.appendItems( this.items );
		}
		this.listener.activity.pagerAdapter.setLoading( true );// 设置可继续加载
		this.listener.activity.currentIndex = this.page;// 记录当前的页索引
		// Both positions go back to 0 so the next request sets its own expected page afresh.
		this.listener.activity.startPosition = 0;// 重置开始位置
		this.listener.activity.fallbackPosition = 0;// 重置默认位置
	}
}

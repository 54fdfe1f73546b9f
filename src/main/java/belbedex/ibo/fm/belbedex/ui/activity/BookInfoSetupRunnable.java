/*
 * Applies the first loaded page on the main thread. It shows the content, sets the book on the
 * main view and adapter, and picks the starting page. It republishes the requested item when the
 * player is not already auto-playing it, then loads the stored item list. Finally it resets both
 * request positions, so later scroll requests compute their own page.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.text.TextUtils;

import player.util.IboPlayerCenter;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;

/* 切换书籍信息 */
class BookInfoSetupRunnable implements Runnable
{
	
	final BookInfoActivity activity;
	
	BookInfoSetupRunnable(BookInfoActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		this.activity.viewPager.setCurrentItem( 1 );
		this.activity.showContent();// 显示内容区域
		this.activity.mainView.setBook( this.activity.book );// 设置滚动主显示区域
		this.activity.pagerAdapter.setBook( this.activity.book );
		this.activity.pagerAdapter.startFooterLoading();
		// A positive saved position from the response wins over the fallback page. For example,
		// pendingIndex 6 starts the list at page 6.
		if(this.activity.pendingIndex > 0)
		{
			this.activity.previousIndex = this.activity.pendingIndex;// 记录上次的页索引
			this.activity.currentIndex = this.activity.pendingIndex;// 记录当前的页索引
		}else
		{
			this.activity.previousIndex = this.activity.fallbackPosition;// 记录上次的页索引
			this.activity.currentIndex = this.activity.fallbackPosition;// 记录当前的页索引
		}
		// The item is republished only when an item id was given and the player is not already
		// auto-playing that same item, so a track that is playing is left as it is.
		if(!TextUtils.isEmpty( this.activity.itemId )
				&& (!IboPlayerCenter.getInstance().isAutoPlay()
						|| !this.activity.itemId.equals( IboPlayerCenter.getInstance().getItemId() )))
		{
			// 未自动播放或播放的不是该单元时，更新播放内容
			this.activity.pagerAdapter.selectItem( this.activity.itemId );
			BookDataCenter.getInstance().publishItemDataAt( this.activity.bookId, this.activity.currentIndex, this.activity.itemId, this.activity.initPlayTime );
		}
		this.activity.pagerAdapter.setCurrentPage( this.activity.previousIndex );
		this.activity.pagerAdapter.setItems( this.activity.itemList );
		this.activity.pagerAdapter.setLoading( true );// 设置可继续加载
		this.activity.startPosition = 0;// 重置开始位置
		this.activity.fallbackPosition = 0;// 重置默认位置
	}
}

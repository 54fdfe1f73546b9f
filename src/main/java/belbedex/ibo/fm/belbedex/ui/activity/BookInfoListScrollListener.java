/*
 * Requests the next page once the list is scrolled to within one item of its end while the
 * adapter's footer is loading. If the activity has no next item, the footer is reset instead.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.widget.AbsListView;

import belbedex.ibo.fm.belbedex.state.ListScrollListener;

class BookInfoListScrollListener implements ListScrollListener
{
	
	final BookInfoActivity activity;
	
	BookInfoListScrollListener(BookInfoActivity activity)
	{
		this.activity = activity;
	}
	
	public void onScroll(AbsListView view, int firstItem, int itemCount, int maxItem)
	{
		if(maxItem > 0 && itemCount > 0)
		{
			// Example: maxItem 40 and 10 visible items from item 30 gives 40 >= 39, so the end
			// counts as reached.
			if(firstItem + itemCount >= maxItem - 1 && this.activity.pagerAdapter.isFooterLoading())
			{
				// 可以继续加载
				if(this.activity.hasNextItem())
				{
					// 下一页
					this.activity.startPosition = this.activity.currentIndex + 1;// 设置上滚开始位置
					// A positive startPosition becomes the page that BookInfoNotificationListener
					// expects in the response.
					this.activity.fallbackPosition = 0;// 设置第一页默认值合适位置
					this.activity.requestBookInfo();// 继续请求下一页
				}else
				{
					this.activity.pagerAdapter.resetFooter();
				}
			}
		}
	}
}

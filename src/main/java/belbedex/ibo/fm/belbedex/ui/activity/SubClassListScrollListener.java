/*
 * Loads the next subclass page when the list is scrolled to within one item of its end. The footer
 * must be able to start loading and no request may be running. Without more data the footer shows
 * that there is nothing more.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.widget.AbsListView;

class SubClassListScrollListener implements AbsListView.OnScrollListener
{
	
	final SubClassListActivity activity;
	
	SubClassListScrollListener(SubClassListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// firstVisibleItem above 0 means a list still at its top, such as a short one that fits on
		// screen, never triggers loading.
		if(totalItemCount > 0 && firstVisibleItem > 0 && visibleItemCount > 0)
		{
			if(firstVisibleItem + visibleItemCount >= totalItemCount - 1)
			{
				if(this.activity.footerView.startLoadNext() && !this.activity.requesting)
				{
					// 可以继续加载
					if(this.activity.hasMore)
					{
						// 下一页
						this.activity.requestPage = this.activity.pageIndex + 1;
						this.activity.startSubClassRequest();// 继续请求下一页
					}else
					{
						// 没有更多项目了
						this.activity.footerView.showNoMoreData();
					}
				}
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}

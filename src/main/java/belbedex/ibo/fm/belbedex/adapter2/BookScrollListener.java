/*
 * Scroll listener shared by both book pages. It turns each scroll into a pixel offset, reports it
 * outward and posts a task that moves the floating episode strip. Scrolls of the episode list also
 * step the strip's selected button back or forward.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import android.widget.AbsListView;

import player.util.MainHandler;

class BookScrollListener implements AbsListView.OnScrollListener
{
	final BookInfoPagerAdapter owner;
	
	BookScrollListener(BookInfoPagerAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// 总共零项，滚动什么的随便啦
		if (visibleItemCount == 0 && totalItemCount == 0)
			return;

		// Either list drives the strip, so whichever page scrolls moves it.
		int offset = owner.computeScrollOffset(view);

		
		if (owner.firstListView != null && owner.secondListView != null)
		{
			if (owner.scrollListener != null && view == owner.secondListView)
				owner.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

			if (owner.positionListener != null)
				owner.positionListener.onProgress(offset);

			MainHandler.getMainHandler().post(new ScrollOffsetTask(this, offset));
		}

		if (view == owner.secondListView && owner.episodeStripAdapter != null)
		{
			int count = owner.episodeStripAdapter.getGroupSize();
			int page = owner.episodeStripAdapter.getSelectedPage();
			int next = page + 1;
			int span = owner.episodeStripAdapter.getPageSpan();
			int centerPage = (owner.scrollOffset - 1) / span;
			// visibleEnd approximates the index just past the last row that fits. At most one page
			// step happens per callback, and both page starts (count × page) are shifted by
			// (scrollOffset - 1) × 20.
			int visibleEnd = (int) (owner.secondListView.getHeight() / owner.itemHeight) + firstVisibleItem;
			
			final int interval = 20;
			
			// 可见范围回到当前分页的起始点之前，选中上一页
			if (page > centerPage && visibleEnd <= count * page - (owner.scrollOffset - 1) * interval)
			{
				// 向前滚动一个
				page--;
				
				owner.episodeStripAdapter.selectPage(page);
				owner.scrollToEpisode(page);
			}
			// 可见范围超过了下一个分页的起始点，且下一页存在
			else if (next < owner.episodeStripAdapter.getPageCount() && visibleEnd > count * next - (owner.scrollOffset - 1) * interval)
			{
				owner.episodeStripAdapter.selectPage(next);
				owner.scrollToEpisode(next);
			}
		}
	}
}

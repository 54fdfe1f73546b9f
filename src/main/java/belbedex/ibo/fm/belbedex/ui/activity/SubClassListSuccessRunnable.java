/*
 * Applies a loaded subclass page on the main thread. Page 1 replaces the adapter's list and later
 * pages are appended to it. It then refreshes the adapter, footer and data view, clears the
 * requesting flag and records the page as loaded.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import java.util.ArrayList;

/* 加载成功 */
class SubClassListSuccessRunnable implements Runnable
{

	final SubClassListLoadHandler handler;
	final ArrayList items;

	SubClassListSuccessRunnable(SubClassListLoadHandler handler, ArrayList items)
	{
		this.handler = handler;
		this.items = items;
	}

	@Override
	public void run()
	{
		// Page 1 swaps in the new list object, so a refresh drops all rows loaded before it.
		if(this.handler.activity.requestPage == 1)
		{
			// 第一页
			this.handler.activity.adapter.items = this.items;
		}else
		{
			// 下一页
			this.handler.activity.adapter.items.addAll( this.items );
		}
		this.handler.activity.adapter.notifyDataSetChanged();
		this.handler.activity.footerView.reset();
		this.handler.activity.showDataView();
		this.handler.activity.requesting = false;// 请求标记为否
		// pageIndex moves only here, on success. For example, after page 3 loads, the next scroll
		// asks for page 4.
		this.handler.activity.pageIndex = this.handler.activity.requestPage;// 请求页码记为已加载页码
	}

}

package belbedex.ibo.fm.belbedex.ui.activity;

/* 加载完成空数据 */
class SubClassListEmptyRunnable implements Runnable
{

	final SubClassListLoadHandler handler;

	SubClassListEmptyRunnable(SubClassListLoadHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// Handled like a failure: an empty first page shows the error view, and an empty later
		// page shows the footer error.
		if(this.handler.activity.requestPage == 1)
		{
			// 第一页
			this.handler.activity.showErrorView();
			this.handler.activity.footerView.reset();
		}else
		{
			// 下一页
			this.handler.activity.showDataView();
			this.handler.activity.footerView.showLoadFail();
		}
		// Clearing the flag lets scrolling request again.
		this.handler.activity.requesting = false;// 请求标记为否
	}

}

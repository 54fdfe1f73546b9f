package belbedex.ibo.fm.belbedex.ui.activity;

class SubClassListFailureRunnable implements Runnable
{

	final SubClassListLoadHandler handler;

	SubClassListFailureRunnable(SubClassListLoadHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		// A failed first page shows the error view with no footer. A failed later page keeps the
		// rows and shows the footer error.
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
		// Clearing the flag lets the scroll listener start another request.
		this.handler.activity.requesting = false;// 请求标记为否
	}

}

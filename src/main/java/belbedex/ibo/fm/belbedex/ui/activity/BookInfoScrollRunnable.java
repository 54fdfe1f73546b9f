package belbedex.ibo.fm.belbedex.ui.activity;

class BookInfoScrollRunnable implements Runnable
{
	final BookInfoScrollCallback callback;
	final int progress;
	
	BookInfoScrollRunnable(BookInfoScrollCallback callback, int progress)
	{
		this.callback = callback;
		this.progress = progress;
	}
	
	@Override
	public void run()
	{
		// The scroll is capped at the header height and applied as a negative y offset. For example,
		// height 396 and progress 1500 scroll by 396.
		int distance = this.callback.activity.headerHeightPx;
		if(distance > this.progress)
		{
			distance = this.progress;
		}
		this.callback.activity.mainView.scrollContentBy( 0, -distance );
	}
}

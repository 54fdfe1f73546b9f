/*
 * Keeps a collected flag from creation until run, when the flag is passed to the activity's main
 * view to update the collect icon.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class BookInfoCollectIconRunnable implements Runnable
{
	
	final BookInfoActivity activity;
	final boolean collected;
	
	BookInfoCollectIconRunnable(BookInfoActivity activity, boolean collected)
	{
		this.activity = activity;
		this.collected = collected;
	}
	
    /**
     * Only switches the collect button icon. Nothing is downloaded here.
     */
    public void run()
    {
       	this.activity.mainView.updateCollectedIcon( this.collected );// 切换收藏按钮中的图标
    }
}

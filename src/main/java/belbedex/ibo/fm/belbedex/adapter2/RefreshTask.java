/*
 * Scrolls the episode list back to headerHeight, leaving the header scrolled away after a refresh.
 */
package belbedex.ibo.fm.belbedex.adapter2;

class RefreshTask implements Runnable
{
	final BookInfoPagerAdapter adapter;
	
	RefreshTask(BookInfoPagerAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void run()
	{
		adapter.scrollListToOffset(adapter.secondListView, adapter.headerHeight);
	}
}

/*
 * Posts each page that the view pager selects to the main thread as BookInfoPageSelectedRunnable.
 * That runnable moves the adapter and main view to the same position. Scroll offsets and scroll
 * state changes are ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.support.v4.view.ViewPager;

import player.util.MainHandler;

class BookInfoPageChangeListener implements ViewPager.OnPageChangeListener
{
	
	final BookInfoActivity activity;
	
	BookInfoPageChangeListener(BookInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position)
	{
		MainHandler.getMainHandler().post( new BookInfoPageSelectedRunnable( this, position ) );
	}
	
	@Override
	public void onPageScrolled(int position, float progress, int distance)
	{
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}

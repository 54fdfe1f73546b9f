/*
 * Applies a computed horizontal scroll position to the episode strip when the main handler runs
 * it.
 */
package belbedex.ibo.fm.belbedex.adapter2;

class ScrollPlayTask implements Runnable
{
	final BookInfoPagerAdapter owner;
	
	final int offset;

	ScrollPlayTask(BookInfoPagerAdapter owner, int offset)
	{
		this.owner = owner;
		this.offset = offset;
	}
	
	@Override
	public void run()
	{
		owner.episodeList.scrollToOffset(offset);
	}
}

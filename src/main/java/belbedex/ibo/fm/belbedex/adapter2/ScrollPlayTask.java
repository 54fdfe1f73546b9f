package belbedex.ibo.fm.belbedex.adapter2;

class ScrollPlayTask implements Runnable
{
	final BookInfoPagerAdapter owner;
	
	/**
	 * Pixel scroll offset of the strip, not a page index.
	 */
	final int index;

	ScrollPlayTask(BookInfoPagerAdapter owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public void run()
	{
		owner.episodeList.scrollToOffset(index);
	}
}

/*
 * Carries one scroll offset from BookScrollListener onto the main handler and applies it to the
 * floating episode strip.
 */
package belbedex.ibo.fm.belbedex.adapter2;

class ScrollOffsetTask implements Runnable
{
	final BookScrollListener handler;
	
	final int offset;
	
	ScrollOffsetTask(BookScrollListener handler, int offset)
	{
		this.handler = handler;
		this.offset = offset;
	}
	
	@Override
	public void run()
	{
		handler.owner.scrollEpisodeStrip(offset);
	}
}

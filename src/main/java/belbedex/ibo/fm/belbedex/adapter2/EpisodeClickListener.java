/*
 * Handles taps on the episode strip. When selectPage accepts the tapped page, the strip scrolls to
 * it and the outer listener gets that page's first episode.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import android.view.View;
import android.widget.AdapterView;

class EpisodeClickListener implements AdapterView.OnItemClickListener
{
	final BookInfoPagerAdapter owner;
	
	EpisodeClickListener(BookInfoPagerAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 选中点击的分页并滚动横向列表
		if (owner.episodeStripAdapter.selectPage(position))
		{
			owner.scrollToEpisode(position);

			if (owner.itemClickListener != null)
			{
				int firstEpisode = owner.episodeStripAdapter.getFirstEpisode(position);

				owner.itemClickListener.onIndexChanged(firstEpisode);
			}
		}
	}
}

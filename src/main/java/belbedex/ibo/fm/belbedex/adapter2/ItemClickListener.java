/*
 * Turns a tap on the episode list into onItemSelected, passing the tapped Item and its index in
 * the adapter's items.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.Item;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final BookInfoPagerAdapter owner;
	
	ItemClickListener(BookInfoPagerAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 要减去一个HEADER
		position--;

		// After the shift, the header becomes -1 and the footer becomes items.size(), so both are
		// ignored.
		if (position >= 0 && owner.episodeAdapter.items != null && owner.episodeAdapter.items.size() > position)
		{
			Item item = (Item) owner.episodeAdapter.items.get(position);
			if (item != null && owner.itemClickListener != null)
				owner.itemClickListener.onItemSelected(item, position);
		}
	}
}

/*
 * Lets the outer item listener decide whether an item matches; a null item or no listener gives
 * false.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.state.ItemFilter;

class ItemSelectListener implements ItemFilter
{
	final BookInfoPagerAdapter owner;
	
	ItemSelectListener(BookInfoPagerAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean matches(Item item, int count)
	{
		if (item == null || owner.itemClickListener == null)
			return false;

		return owner.itemClickListener.canSelectItem(item, count);
	}
}

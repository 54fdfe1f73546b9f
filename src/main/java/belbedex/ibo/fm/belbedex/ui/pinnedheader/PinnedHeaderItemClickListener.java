/*
 * Unwraps a HeaderViewListAdapter when header or footer views were added, shifts the clicked row
 * past the header views, and asks the wrapped PinnedHeaderAdapter for the row's group and child
 * index. A negative child index from getChildForPosition marks a section header row.
 */
package belbedex.ibo.fm.belbedex.ui.pinnedheader;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

/**
 * 把列表行号换算成(分组, 分组内位置)后回调; 点击分组头回调 onSectionClick, 页脚不回调.
 */
public abstract class PinnedHeaderItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		// Example: with 2 header views, clicked row 5 becomes adapter row 3. A click on a header
		// view gives a negative row, which the range check below drops.
		if (adapter instanceof HeaderViewListAdapter) {
			position -= ((HeaderViewListAdapter) adapter).getHeadersCount();
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof PinnedHeaderAdapter) || position < 0 || position >= adapter.getCount())
			return;
		PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
		int section = pinned.getGroupForPosition(position);
		int child = pinned.getChildForPosition(position);
		if (child < 0)
			onSectionClick(parent, view, section, id);
		else
			onItemClick(parent, view, section, child, id);
	}

	public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

	public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
}

/*
 * Flattens groups into one list in which each group is one header row followed by its children.
 * Every flat position is mapped back to a group and child by walking the groups from the start.
 * Subclasses supply the counts and views, and this mapping drives getCount, getItem, getItemId,
 * the view types and getView.
 */
package belbedex.ibo.fm.belbedex.ui.pinnedheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表适配器: 每个分组展开为一行分组头(getGroupView)加其子行(getChildView).
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter {

	public abstract int getGroupCount();

	public abstract int getChildrenCount(int groupPosition);

	public abstract Object getChild(int groupPosition, int childPosition);

	public abstract long getChildId(int groupPosition, int childPosition);

	public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

	public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

	/** 列表行所属分组, 越界时为 -1 */
	public int getGroupForPosition(int position) {
		for (int group = 0; group < getGroupCount(); group++) {
			// With groups of 2 and 3 children, position 4 minus 3 gives 1, then minus 4 gives -3,
			// so the row is in group 1.
			position -= getChildrenCount(group) + 1;
			if (position < 0)
				return group;
		}
		return -1;
	}

	/** 列表行在分组内的位置, 分组头为 -1 */
	public int getChildForPosition(int position) {
		for (int group = 0; group < getGroupCount(); group++) {
			int count = getChildrenCount(group) + 1;
			// Same groups: position 4 is not below 3 and becomes 1, which is below 4, so it is
			// child 0. Position 3 becomes 0 and gives -1, the header of group 1.
			if (position < count)
				return position - 1;
			position -= count;
		}
		return -1;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (int group = 0; group < getGroupCount(); group++)
			count += getChildrenCount(group) + 1;
		return count;
	}

	@Override
	public Object getItem(int position) {
		int child = getChildForPosition(position);
		return child < 0 ? null : getChild(getGroupForPosition(position), child);
	}

	@Override
	public long getItemId(int position) {
		int child = getChildForPosition(position);
		return child < 0 ? 0 : getChildId(getGroupForPosition(position), child);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Headers are type 0 and children type 1, so a recycled header is never passed to
		// getChildView.
		return getChildForPosition(position) < 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int group = getGroupForPosition(position);
		int child = getChildForPosition(position);
		return child < 0 ? getGroupView(group, convertView, parent) : getChildView(group, child, convertView, parent);
	}
}

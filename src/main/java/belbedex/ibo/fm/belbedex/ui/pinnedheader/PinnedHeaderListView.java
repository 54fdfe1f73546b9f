/*
 * Draws the normal rows first, then paints the group view of the first visible data row over the
 * top of the list. When the next group header row comes up under it, that view slides upward. The
 * adapter is captured in setAdapter, and the drawn view is kept in header so it can be reused on
 * every frame.
 */
package belbedex.ibo.fm.belbedex.ui.pinnedheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表: 当前首个可见行所属分组的分组头固定在顶部, 被下一个分组头顶上去.
 */
public class PinnedHeaderListView extends ListView {

	private PinnedHeaderAdapter pinnedAdapter;
	private View header;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
		// The cached view belongs to the old adapter, so it must not be handed to the new one as
		// convertView.
		header = null;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (pinnedAdapter == null || getChildCount() == 0 || first < 0 || first >= pinnedAdapter.getCount())
			return;
		// The cached header is passed back as convertView, so the adapter may rebind it instead of
		// building a new view on each frame.
		header = pinnedAdapter.getGroupView(pinnedAdapter.getGroupForPosition(first), header, this);
		if (header == null || header.getVisibility() != View.VISIBLE)
			return;
		header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		// 下一个分组头到达时把固定的分组头顶出去
		int offset = 0;
		for (int i = 1; i < getChildCount() && first + i < pinnedAdapter.getCount(); i++) {
			if (pinnedAdapter.getChildForPosition(first + i) < 0) {
				// Example: with a 40 px pinned header and the next header row's top at 25, the
				// offset is -15 and the header is drawn 15 px higher. At a top of 60, min keeps
				// the offset at 0.
				offset = Math.min(0, getChildAt(i).getTop() - header.getMeasuredHeight());
				break;
			}
		}
		int saved = canvas.save();
		canvas.translate(0, offset);
		header.draw(canvas);
		canvas.restoreToCount(saved);
	}
}

/*
 * Reacts to adapter notifications for HorizontalListView. A change sets dataChanged and relays out
 * the list. An invalidation calls reset before relaying out. Both paths clear lowDataNotified and
 * any pressed child first.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.lowDataNotified = false;
        this.listView.clearPressedChild();
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.lowDataNotified = false;
        this.listView.clearPressedChild();
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}

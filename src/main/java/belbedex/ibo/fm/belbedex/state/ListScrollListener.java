/*
 * Scroll callback mirroring AbsListView's onScroll: first visible position, visible count and
 * total count.
 */
package belbedex.ibo.fm.belbedex.state;

import android.widget.AbsListView;

public interface ListScrollListener {

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount);
}

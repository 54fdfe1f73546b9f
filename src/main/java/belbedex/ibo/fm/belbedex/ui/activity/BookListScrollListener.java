/*
 * Pages BookListActivity as the user scrolls: when the list's end comes into view, it either
 * requests the page after pageOffset or shows that there is no more data.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.widget.AbsListView;

class BookListScrollListener implements AbsListView.OnScrollListener {
    final BookListActivity activity;

    BookListScrollListener(BookListActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Triggers when the visible rows reach the second-to-last item: with 20 items, first
        // visible 12 and 7 visible, 19 >= 19 fires; firstVisibleItem > 0 means the list has been
        // scrolled.
        if (totalItemCount > 0 && firstVisibleItem > 0 && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            if (activity.footerView.startLoadNext()) {
                // onScroll fires repeatedly, so isLoading stops a second request while one is
                // running.
                if (activity.isLoading) {
                    return;
                }
                if (activity.hasMore) {
                    activity.page = activity.pageOffset + 1;
                    activity.startRequest();
                    return;
                }
                activity.footerView.showNoMoreData();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}

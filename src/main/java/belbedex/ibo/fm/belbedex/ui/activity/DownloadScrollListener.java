/*
 * Triggers paged loading in the download list when the user scrolls near its end, reading and
 * updating the activity's paging fields and footer.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.widget.AbsListView;

/**
 * 列表滚动监听,处理获取更多项目时,需要的位置等
 */
class DownloadScrollListener implements AbsListView.OnScrollListener {
    final DownloadPlayItemActivity activity;

    DownloadScrollListener(DownloadPlayItemActivity _act) {
        activity = _act;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skips callbacks where nothing has scrolled yet or the list is empty.
        if (totalItemCount > 0 && firstVisibleItem > 0) {
            // Near the end means the visible rows reach the second-to-last item: with 20 items,
            // first row 12 and 7 visible gives 19 >= 19, which qualifies.
            if (visibleItemCount > 0 && (firstVisibleItem + visibleItemCount) >= (totalItemCount - 1)) {
                // startLoadNext is evaluated before isLoading, so it runs on every qualifying
                // scroll event.
                if (activity.footerView.startLoadNext() && !activity.isLoading) {
                    if (activity.hasMore) {
                        // The next request starts at the page after the last one loaded.
                        activity.currentPage = activity.endPage + 1;
                        activity.requestMoreItems();
                    } else {
                        activity.footerView.showNoMoreData();
                    }
                }
            }
        }
    }
}

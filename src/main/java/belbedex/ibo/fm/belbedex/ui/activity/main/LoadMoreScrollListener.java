/*
 * Requests the next page when the list scrolls near its end. It works with the fragment's loading,
 * hasMore, page and currentPage fields, which the refresh runnables update.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.widget.AbsListView;

/**
 * 滚动至底部时加载更多
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    /**
     * @param scrollState 滑动的状态，有惯性滑动SCROLL_STATE_FLING，还有SCROLL_STATE_IDLE
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 滑动到底的条件：当前第一个可见的列表位置 + 当前可见的条数 >= 总条数 - 1
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The end is reached when the last visible position reaches the second-to-last item: first
        // 8 plus visible 5 gives 13, which is at least 14 − 1 for a total of 14. firstVisibleItem
        // > 0 skips a list at the top, and startLoadNext is only called once every test before it
        // passes.
        if (totalItemCount > 0 && firstVisibleItem > 0 && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1 && fragment.listFooter.startLoadNext()) {
            if (!fragment.loading) {
                if (fragment.hasMore) {
                    // Only the success runnable copies currentPage into page, so after a failed
                    // request the next attempt asks for the same page again.
                    fragment.currentPage = fragment.page + 1;
                    fragment.requestRecommendList(); //滑动至底，加载更多
                } else {
                    fragment.listFooter.showNoMoreData();
                }
            }
        }
    }

    final RecommendFragment fragment;

    LoadMoreScrollListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }
}

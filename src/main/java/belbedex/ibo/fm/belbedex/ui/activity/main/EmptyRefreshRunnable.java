/*
 * Updates the fragment after an empty load. Page 1 shows the load-failed view; later pages keep
 * the list and mark the footer as failed. Both paths clear loading so a new request can start.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

/**
 * 加载为空后的回调
 */
class EmptyRefreshRunnable implements Runnable {
    @Override
    public void run() {
        if (handler.fragment.currentPage == 1) {
            handler.fragment.showLoadFailedView();
            handler.fragment.listFooter.reset();
        } else {
            handler.fragment.showDataView();
            handler.fragment.listFooter.showLoadFail();
        }
        handler.fragment.loading = false;
    }

    final RecommendListResponseHandler handler;

    EmptyRefreshRunnable(RecommendListResponseHandler handler) {
        this.handler = handler;
    }
}

/*
 * Updates the fragment after a failed load in the same way as an empty result. Page 1 shows the
 * load-failed view and resets the footer; later pages keep the data view and show a footer
 * failure.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

/**
 * 加载失败后的 回调
 * 更新UI，显示加载失败
 */
class FailureRefreshRunnable implements Runnable {
    @Override
    public void run() {
        if (handler.fragment.currentPage == 1) {
            handler.fragment.showLoadFailedView();
            handler.fragment.listFooter.reset();
        } else {
            handler.fragment.showDataView();
            handler.fragment.listFooter.showLoadFail();
        }
        // Cleared last, so the scroll listener can request again.
        handler.fragment.loading = false;
    }

    final RecommendListResponseHandler handler;

    FailureRefreshRunnable(RecommendListResponseHandler handler) {
        this.handler = handler;
    }
}

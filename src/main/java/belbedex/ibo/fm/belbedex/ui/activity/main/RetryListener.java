/*
 * Retries loading through the fragment's loadRecommendData when the finish callback fires, leaving
 * currentPage as it is.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import belbedex.ibo.fm.belbedex.state.FinishListener;

class RetryListener implements FinishListener {
    @Override
    public void onFinish() {
        fragment.loadRecommendData();
    }

    final RecommendFragment fragment;

    RetryListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }
}

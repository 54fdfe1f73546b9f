/*
 * Swipe listener that SwipeBackHelper registers on its layout. Only onEdgeTouched acts, finishing
 * the helper's activity through SwipeBackUtils; the other three callbacks do nothing.
 */
package belbedex.ibo.fm.belbedex.util.swipeback;

import android.view.ViewGroup;

class ActivityFinishListener implements SwipeListener {
    final SwipeBackHelper helper;
    ActivityFinishListener(SwipeBackHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrollStateChanged(int state, float scrollPercent) {
    }

    @Override
    public void onEdgeTouched(int edgeFlag) {
        SwipeBackUtils.finishActivity(helper.activity);
    }

    @Override
    public void onScrollThresholdReached() {
    }

    @Override
    public void onPanelOpened(ViewGroup panel) {
    }
}

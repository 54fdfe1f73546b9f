/*
 * Reacts only when the swipe-back panel opens. It stores that panel in the activity's
 * backgroundParent and paints it with the default playback background. The other swipe callbacks
 * do nothing.
 */
package belbedex.ibo.fm.belbedex.ui.activity.playback;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.util.swipeback.SwipeListener;

/**
 * 滑动返回的监听，为底层面板设置背景
 */
class PlaybackSwipeListener implements SwipeListener {
    @Override
    public void onScrollStateChanged(int state, float scrollOffset) {
    }

    @Override
    public void onEdgeTouched(int edgeFlag) {
    }

    @Override
    public void onScrollThresholdReached() {
    }

    @Override
    public void onPanelOpened(ViewGroup panel) {
        activity.backgroundParent = panel;
        activity.backgroundParent.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.ib_playpagen_bg_default));
    }

    final PlaybackActivity activity;

    PlaybackSwipeListener(PlaybackActivity activity) {
        this.activity = activity;
    }
}

/*
 * Callbacks that SwipeBackHelper registers on a SwipeBackLayout through addSwipeListener;
 * ActivityFinishListener acts only on onEdgeTouched.
 */
package belbedex.ibo.fm.belbedex.util.swipeback;

import android.view.ViewGroup;

public interface SwipeListener {

    public void onScrollStateChanged(int state, float scrollPercent);

    public void onEdgeTouched(int edgeFlag);

    public void onScrollThresholdReached();

    public void onPanelOpened(ViewGroup view);

}

/*
 * Treats a scroll as handled only when its horizontal distance exceeds its vertical one. With dx
 * 12 and dy 5 it returns true; with equal distances it returns false.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollDirectionGestureListener extends GestureDetector.SimpleOnGestureListener {
    final IboHorizontalScrollView scrollView;

    ScrollDirectionGestureListener(IboHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
        return Math.abs(distanceX) > Math.abs(distanceY);
    }
}

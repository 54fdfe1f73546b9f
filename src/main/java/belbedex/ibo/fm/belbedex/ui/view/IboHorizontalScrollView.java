/*
 * Joins HorizontalScrollView's own drag interception with a direction test made by a
 * GestureDetector.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that intercepts a drag only when it is mostly horizontal, so vertical
 * drags reach the parent list.
 */
public class IboHorizontalScrollView extends HorizontalScrollView {
    private final GestureDetector gestureDetector;

    public IboHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollDirectionGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector sees an event only when the scroll view itself
        // would intercept it, and its answer then decides.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }
}

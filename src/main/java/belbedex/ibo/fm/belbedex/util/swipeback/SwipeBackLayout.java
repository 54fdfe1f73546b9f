/*
 * Hosts the activity's content once attachToActivity has moved it here, and passes touches to a
 * ViewDragHelper. The helper's callback is a SwipeDragCallback built with this layout, and package
 * fields hold the drag state: content offsets, scrollPercent and thresholdReached. onLayout
 * reapplies the stored offsets so a layout pass does not snap the content back. computeScroll
 * keeps the helper's settle animation running frame by frame.
 */
package belbedex.ibo.fm.belbedex.util.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Holds the activity's content and lets it be dragged away from a tracked screen edge. Listeners
 * hear of drag state changes, of the drag passing the threshold, and of the content reaching the
 * far edge (onEdgeTouched), where the page is closed.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_TOP = ViewDragHelper.EDGE_TOP;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;

    // Share of the content's size past which a released drag closes the page.
    static final float SCROLL_THRESHOLD = 0.3f;

    final ViewDragHelper dragHelper;
    View content;
    /**
     * Only the left edge is tracked by default. The constructor passes this value to the helper.
     */
    int edgeFlags = EDGE_LEFT;
    int trackingEdge;
    int contentLeft;
    int contentTop;
    float scrollPercent;
    boolean thresholdReached;
    private boolean enableGesture = true;
    /**
     * Called in the order they were added. Duplicates are not checked, so a listener added twice
     * is called twice.
     */
    final ArrayList<SwipeListener> listeners = new ArrayList<SwipeListener>();

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Any combination of EDGE_LEFT, EDGE_RIGHT, EDGE_TOP and EDGE_BOTTOM.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is moved as a whole, so all window content inside it slides with
        // the drag.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        // The layout takes the child's place in the decor. Listeners are told only after the swap
        // and receive the moved view.
        decor.addView(this);
        for (SwipeListener listener : listeners) {
            listener.onPanelOpened(decorChild);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With gestures off, touches go straight to the content and the helper sees nothing.
        if (!enableGesture) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returns true even for events the helper ignores, so the layout keeps receiving the rest
        // of the gesture.
        return true;
    }

    // A layout pass (e.g. a label update) keeps the content where the drag left it.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content != null) {
            // The offset calls move by a delta. Example: content at 0 with contentLeft 300 shifts
            // by 300; content already at 300 shifts by 0.
            content.offsetLeftAndRight(contentLeft - content.getLeft());
            content.offsetTopAndBottom(contentTop - content.getTop());
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle animation one step and returns true while it is
        // still running. The posted invalidate then brings another computeScroll on the next
        // frame.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}

/*
 * Drives a ViewDragHelper for the layout it is given, reading and writing that layout's fields
 * directly, so the drag state lives in the layout and not here. A capture fixes trackingEdge for
 * the whole gesture. Every later step (clamping, scroll fraction, release target) branches on that
 * edge. Position changes turn the content offset into scrollPercent and fire the threshold and
 * edge events. State changes and the final settle are reported to every entry in layout.listeners.
 */
package belbedex.ibo.fm.belbedex.util.swipeback;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drag rules of a SwipeBackLayout: the content follows a drag begun at a tracked edge, along that
 * edge's axis only, and on release either slides out or back.
 */
class SwipeDragCallback extends ViewDragHelper.Callback {
    final SwipeBackLayout layout;

    SwipeDragCallback(SwipeBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        if (child != layout.content) {
            return false;
        }
        // The loop visits EDGE_LEFT and keeps doubling until it passes EDGE_BOTTOM, so it reaches
        // each edge only if the edge constants are those single bits. When several enabled edges
        // are touched, the lowest bit wins.
        for (int edge = SwipeBackLayout.EDGE_LEFT; edge <= SwipeBackLayout.EDGE_BOTTOM; edge <<= 1) {
            if ((layout.edgeFlags & edge) != 0 && layout.dragHelper.isEdgeTouched(edge, pointerId)) {
                layout.trackingEdge = edge;
                // Resetting the flag here lets the threshold event fire again on each new gesture.
                layout.thresholdReached = false;
                return true;
            }
        }
        return false;
    }

    private boolean isHorizontal() {
        return layout.trackingEdge == SwipeBackLayout.EDGE_LEFT || layout.trackingEdge == SwipeBackLayout.EDGE_RIGHT;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // ViewDragHelper uses these ranges to decide whether motion on an axis can start a drag,
        // so an axis with no enabled edge reports 0.
        return (layout.edgeFlags & (SwipeBackLayout.EDGE_LEFT | SwipeBackLayout.EDGE_RIGHT)) != 0 ? child.getWidth() : 0;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return (layout.edgeFlags & (SwipeBackLayout.EDGE_TOP | SwipeBackLayout.EDGE_BOTTOM)) != 0 ? child.getHeight() : 0;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (layout.trackingEdge == SwipeBackLayout.EDGE_LEFT) {
            // The left edge keeps the content in [0, width], e.g. width 1080: left 1200 gives
            // 1080, and left -50 gives 0.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }
        if (layout.trackingEdge == SwipeBackLayout.EDGE_RIGHT) {
            // The right edge mirrors this to [-width, 0], e.g. width 1080: left -1200 gives -1080,
            // and left 30 gives 0.
            return Math.min(0, Math.max(left, -child.getWidth()));
        }
        // A vertical tracking edge pins the content's horizontal position to 0.
        return 0;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if (layout.trackingEdge == SwipeBackLayout.EDGE_TOP) {
            return Math.min(child.getHeight(), Math.max(top, 0));
        }
        if (layout.trackingEdge == SwipeBackLayout.EDGE_BOTTOM) {
            return Math.min(0, Math.max(top, -child.getHeight()));
        }
        return 0;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        layout.contentLeft = left;
        layout.contentTop = top;
        // The fraction is taken on the tracked axis, with abs because right and bottom drags move
        // negative, e.g. left -540 of width 1080 gives 0.5.
        layout.scrollPercent = isHorizontal() ? Math.abs((float) left / changedView.getWidth())
                : Math.abs((float) top / changedView.getHeight());
        layout.invalidate();
        // Dropping below the threshold clears the flag, so dragging back and forward again fires
        // onScrollThresholdReached again. The check on STATE_DRAGGING keeps a settle animation
        // from firing it.
        if (layout.scrollPercent < SwipeBackLayout.SCROLL_THRESHOLD) {
            layout.thresholdReached = false;
        } else if (!layout.thresholdReached && layout.dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            layout.thresholdReached = true;
            for (SwipeListener listener : layout.listeners) {
                listener.onScrollThresholdReached();
            }
        }
        // The content has reached the far edge: the page is gone.
        if (layout.scrollPercent >= 1) {
            for (SwipeListener listener : layout.listeners) {
                listener.onEdgeTouched(layout.trackingEdge);
            }
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // A fling towards the far edge, or a still release past the threshold, closes the page.
        float velocity = layout.trackingEdge == SwipeBackLayout.EDGE_LEFT ? xvel
                : layout.trackingEdge == SwipeBackLayout.EDGE_RIGHT ? -xvel
                : layout.trackingEdge == SwipeBackLayout.EDGE_TOP ? yvel : -yvel;
        // Any motion back towards the start edge (negative velocity) returns the page even past
        // the threshold. A still release exactly at the threshold stays open because the test is
        // strict.
        boolean close = velocity > 0 || (velocity == 0 && layout.scrollPercent > SwipeBackLayout.SCROLL_THRESHOLD);
        int left = 0;
        int top = 0;
        if (close) {
            if (layout.trackingEdge == SwipeBackLayout.EDGE_LEFT) {
                left = releasedChild.getWidth();
            } else if (layout.trackingEdge == SwipeBackLayout.EDGE_RIGHT) {
                left = -releasedChild.getWidth();
            } else if (layout.trackingEdge == SwipeBackLayout.EDGE_TOP) {
                top = releasedChild.getHeight();
            } else {
                top = -releasedChild.getHeight();
            }
        }
        // When close is false, left and top stay 0, so the content settles back to its original
        // position.
        layout.dragHelper.settleCapturedViewAt(left, top);
        layout.invalidate();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Listeners receive every drag state with the current fraction, e.g. STATE_IDLE with 1.0
        // after a page has slid fully out.
        for (SwipeListener listener : layout.listeners) {
            listener.onScrollStateChanged(state, layout.scrollPercent);
        }
    }
}

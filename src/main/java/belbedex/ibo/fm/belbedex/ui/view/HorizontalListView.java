/*
 * Lays out adapter views left to right from displayOffset, creating them only while they cover the
 * width and recycling those that scroll out. Scrolling is driven by nextX, which touch helpers and
 * the Scroller set before calling requestLayout. onLayout then clamps nextX to 0..maxX, removes,
 * fills and positions children by dx = currentX - nextX, and commits currentX. While the Scroller
 * runs, a HorizontalListLayoutRunnable is posted for the next animation frame. maxX stays
 * Integer.MAX_VALUE until the last adapter item has been laid out.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Horizontal strip of adapter views (episode page tabs). Only the visible children exist; the
 * others are recycled. It scrolls inside a ViewPager page and asks that pager not to intercept
 * its drags.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Scroll states of the strip.
     */
    public interface OnScrollStateChangedListener {
        /**
         * IDLE is set by initView, by clamping at an edge, by touch down and by a finished fling.
         * FLING is set while the Scroller runs, after onFling or scrollToOffset.
         */
        enum ScrollState {
            SCROLL_STATE_IDLE,
            SCROLL_STATE_TOUCH_SCROLL,
            SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    private Scroller flingTracker;
    GestureDetector gestureDetector;
    ListAdapter adapter;
    /**
     * Moved from the old adapter to the new one in setAdapter.
     */
    private HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);
    /**
     * One pool shared by all positions. Removed views wait here until fillList hands them to
     * getView as convertView.
     */
    private LinkedList<View> recycledViews = new LinkedList<View>();

    // Adapter positions of the leftmost and rightmost child shown.
    int leftAdapterIndex;
    private int rightAdapterIndex;
    /**
     * An adapter position, not a child index. getSelectedView subtracts leftAdapterIndex to find
     * the child.
     */
    private int selectedIndex = -1;

    // Scroll offsets in px: currentX is laid out, nextX is wanted.
    private int currentX;
    int nextX;
    /**
     * Largest allowed scroll offset. Until determineMaxX sees the last item it is
     * Integer.MAX_VALUE, so the right side is unbounded before then.
     */
    private int maxX;
    /**
     * Left edge of the first child, measured from the left padding. It grows by the width of each
     * child dropped on the left, shrinks by the width of each child added there, and moves by dx
     * on each layout.
     */
    private int displayOffset;
    /**
     * Kept because children are measured later, inside onLayout.
     */
    private int heightMeasureSpec;

    private View pressedChild;
    boolean dataChanged = false;
    boolean lowDataNotified = false;
    boolean touchActionBlocked = false;
    View.OnClickListener clickListener;

    private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
    private ViewPager parentScrollView;
    private EdgeEffect edgeGlowLeft;
    private EdgeEffect edgeGlowRight;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeGlowLeft = new EdgeEffect(context);
        edgeGlowRight = new EdgeEffect(context);
        flingTracker = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
        setOnTouchListener(new HorizontalListTouchListener(this));
        setWillNotDraw(false);
        initView();
    }

    private void initView() {
        // -1 means there is no child yet. fillList makes the first position it adds the left index
        // as well.
        leftAdapterIndex = -1;
        rightAdapterIndex = -1;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
    }

    /**
     * Drops all children and scrolls back to the start.
     */
    void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    public void setParentScrollView(ViewPager pager) {
        this.parentScrollView = pager;
    }

    /**
     * Asks the parent pager not to take the touch events while the strip is dragged.
     */
    static void setScrolling(HorizontalListView view, boolean scrolling) {
        if (view.parentScrollView != null) {
            view.parentScrollView.requestDisallowInterceptTouchEvent(scrolling);
        }
    }

    void setCurrentScrollState(OnScrollStateChangedListener.ScrollState state) {
        this.scrollState = state;
    }

    /**
     * Scrolls smoothly so that the strip starts at the given pixel offset.
     */
    public void scrollToOffset(int x) {
        // Starts from the wanted offset rather than the laid-out one. Example: nextX 300 and x 100
        // scroll by -200. A target past either limit is clamped in onLayout, which also ends the
        // scroll.
        flingTracker.startScroll(nextX, 0, x - nextX, 0);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
        requestLayout();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // AdapterView refuses click listeners; a tap outside any item goes to this one.
        this.clickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        if (listAdapter != null) {
            lowDataNotified = false;
            adapter = listAdapter;
            adapter.registerDataSetObserver(dataObserver);
        }
        // Views built by the old adapter must never reach the new one as convertView.
        recycledViews.clear();
        reset();
    }

    @Override
    public View getSelectedView() {
        // The index is negative when nothing is selected or the selection lies left of the strip,
        // and too large when it lies right of it. getChildAt returns null in both cases.
        return getChildAt(selectedIndex - leftAdapterIndex);
    }

    @Override
    public void setSelection(int position) {
        // Only records the position. Nothing scrolls or redraws here.
        selectedIndex = position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.heightMeasureSpec = heightMeasureSpec;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        invalidate();

        // New data: rebuild the children but keep the scroll position.
        if (dataChanged) {
            // currentX is read before initView zeroes it. Example: scrolled to 500 on a 300 px
            // strip, dx becomes -500. fillList then adds items from position 0 until their widths
            // pass 800, and positionChildren shifts them all left by 500.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }

        // Returns true while the Scroller is still moving. Its current x becomes this frame's
        // wanted offset.
        if (flingTracker.computeScrollOffset()) {
            nextX = flingTracker.getCurrX();
        }

        // At an edge, the fling's speed goes into the glow, but only if no glow is already
        // running. The Scroller is then stopped so it does not keep pushing past the limit.
        if (nextX < 0) {
            nextX = 0;
            if (edgeGlowLeft.isFinished()) {
                edgeGlowLeft.onAbsorb((int) flingTracker.getCurrVelocity());
            }
            flingTracker.forceFinished(true);
            setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        } else if (nextX > maxX) {
            nextX = maxX;
            if (edgeGlowRight.isFinished()) {
                edgeGlowRight.onAbsorb((int) flingTracker.getCurrVelocity());
            }
            flingTracker.forceFinished(true);
            setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }

        // Positive when moving back toward the start. Example: currentX 120 and nextX 150 give dx
        // -30, so every child moves 30 px left.
        int dx = currentX - nextX;
        // Removal runs before filling so that freed views are already in the pool for getView.
        // Both steps add dx because the children still sit at their old places.
        removeNonVisibleChildren(dx);
        fillList(dx);
        positionChildren(dx);
        currentX = nextX;

        // The end of the data is now known: lay out again with the right limit.
        if (determineMaxX()) {
            onLayout(changed, left, top, right, bottom);
            return;
        }

        if (flingTracker.isFinished()) {
            if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
                setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
            }
        } else {
            // The Scroller is still running, so another layout is scheduled for the next frame.
            ViewCompat.postOnAnimation(this, new HorizontalListLayoutRunnable(this));
        }
    }

    private int getRenderWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private boolean determineMaxX() {
        // The full content width is only known once the last adapter item is a child.
        if (rightAdapterIndex == adapter.getCount() - 1) {
            View rightView = getChildAt(getChildCount() - 1);
            if (rightView != null) {
                int oldMaxX = maxX;
                // Example: with currentX 200, the last child's right edge at 500, left padding 10
                // and render width 400, maxX = 200 + 490 - 400 = 290. Content narrower than the
                // strip gives a negative value, which is raised to 0, so the strip cannot scroll.
                maxX = currentX + (rightView.getRight() - getPaddingLeft()) - getRenderWidth();
                if (maxX < 0) {
                    maxX = 0;
                }
                // A changed limit causes one more layout pass. On that pass the value comes out
                // the same, so false ends the repetition.
                return maxX != oldMaxX;
            }
        }
        return false;
    }

    private void removeNonVisibleChildren(int dx) {
        View child = getChildAt(0);
        // A child whose right edge will be at or left of 0 after the shift is removed. Its width
        // is added to displayOffset so the remaining children keep their place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftAdapterIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // Dropping on the right needs no offset change, because positions are counted from the
        // left.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightAdapterIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void fillList(int dx) {
        View child = getChildAt(getChildCount() - 1);
        int rightEdge = (child != null) ? child.getRight() : 0;
        // Example: width 400, rightEdge 250 and dx -100 give 150 < 400, so another item is added
        // on the right.
        while (rightEdge + dx < getWidth() && rightAdapterIndex + 1 < adapter.getCount()) {
            rightAdapterIndex++;
            if (leftAdapterIndex < 0) {
                leftAdapterIndex = rightAdapterIndex;
            }
            // poll returns null when the pool is empty, and getView then has no view to reuse.
            child = adapter.getView(rightAdapterIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
        }

        child = getChildAt(0);
        int leftEdge = (child != null) ? child.getLeft() : 0;
        // Adds items on the left while a gap would open at x 0. displayOffset falls by each new
        // width, so positionChildren starts further left.
        while (leftEdge + dx > 0 && leftAdapterIndex >= 1) {
            leftAdapterIndex--;
            child = adapter.getView(leftAdapterIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void addAndMeasureChild(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Views without layout params get wrap-content width and match-parent height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The true flag stops this add from requesting yet another layout while onLayout is
        // running.
        addViewInLayout(child, index, params, true);

        // Height follows the strip's own spec minus vertical padding. Width is exact only for a
        // fixed positive size. WRAP_CONTENT and MATCH_PARENT are negative constants, so both
        // measure unconstrained at the child's natural width.
        int heightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height);
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    private void positionChildren(int dx) {
        int childCount = getChildCount();
        if (childCount > 0) {
            // dx is applied here exactly once, after the removals and additions have adjusted
            // displayOffset. The children are then placed edge to edge.
            displayOffset += dx;
            int left = displayOffset + getPaddingLeft();
            int top = getPaddingTop();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
    }

    /**
     * Index of the child under the point, or -1.
     */
    int getChildIndex(int x, int y) {
        // Hit rects use this view's coordinates, the same ones as MotionEvent getX and getY.
        Rect hitRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    void clearPressedChild() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            refreshDrawableState();
            pressedChild = null;
        }
    }

    boolean onDown(MotionEvent event) {
        // A touch that stops a running fling must not also click an item.
        touchActionBlocked = !flingTracker.isFinished();
        // Any running fling stops the moment a finger touches down.
        flingTracker.forceFinished(true);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        clearPressedChild();

        if (!touchActionBlocked) {
            int index = getChildIndex((int) event.getX(), (int) event.getY());
            if (index >= 0) {
                pressedChild = getChildAt(index);
                pressedChild.setPressed(true);
                refreshDrawableState();
            }
        }
        return true;
    }

    boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        // The velocity is negated because a rightward swipe moves toward smaller offsets. Bounds
        // of 0 and maxX let the Scroller stop at the ends itself.
        flingTracker.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    /**
     * Pulls the edge glow when a drag goes past either end of the strip.
     */
    void applyScrollDelta(int delta) {
        // Compares the target offset with the limits only to drive the glow. nextX is not changed
        // here.
        int nextScrollPosition = currentX + delta;
        // No pull glow while a fling runs, since flings reach the glow through onAbsorb. The pull
        // is the share of the width moved, e.g. 40 px on a 400 px strip gives 0.1.
        if (flingTracker.isFinished() && getRenderWidth() > 0) {
            if (nextScrollPosition < 0) {
                edgeGlowLeft.onPull((float) Math.abs(delta) / getRenderWidth());
                edgeGlowRight.onRelease();
            } else if (nextScrollPosition > maxX) {
                edgeGlowRight.onPull((float) Math.abs(delta) / getRenderWidth());
                edgeGlowLeft.onRelease();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release or cancel ends any pull glow, unpresses the item and lets the pager intercept
        // again.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (flingTracker.isFinished()) {
                setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
            }
            clearPressedChild();
            setScrolling(this, false);
            edgeGlowLeft.onRelease();
            edgeGlowRight.onRelease();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Each glow is drawn on a rotated canvas so it runs along a side edge. The strip height is
        // passed as the glow's width so it spans the strip vertically.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (!edgeGlowLeft.isFinished()) {
            int restoreCount = canvas.save();
            canvas.rotate(-90, 0, 0);
            canvas.translate(-height - getPaddingBottom(), 0);
            edgeGlowLeft.setSize(height, getRenderWidth());
            // draw returns true while the glow is still animating, so another frame is requested.
            if (edgeGlowLeft.draw(canvas)) {
                invalidate();
            }
            canvas.restoreToCount(restoreCount);
        }
        if (!edgeGlowRight.isFinished()) {
            int restoreCount = canvas.save();
            canvas.rotate(90, 0, 0);
            canvas.translate(getPaddingTop(), -getWidth());
            edgeGlowRight.setSize(height, getRenderWidth());
            if (edgeGlowRight.draw(canvas)) {
                invalidate();
            }
            canvas.restoreToCount(restoreCount);
        }
    }
}

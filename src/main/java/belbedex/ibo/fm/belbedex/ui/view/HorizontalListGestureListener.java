/*
 * Turns gestures detected for HorizontalListView into list behavior. Down and fling events go
 * straight back to the list. A scroll moves nextX and requests a layout. A long press or single
 * tap maps the touched child to an adapter position and calls the matching item listener. While
 * touchActionBlocked is set, item clicks, long clicks and the plain view click are suppressed.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return this.listView.onDown(event);
    }

    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        return this.listView.onFling(startEvent, endEvent, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        this.listView.clearPressedChild();
        // getChildIndex returns a position among the visible children; a negative result means no
        // child was under the touch.
        int index = this.listView.getChildIndex((int)event.getX(), (int)event.getY());
        if (index >= 0 && !this.listView.touchActionBlocked) {
            View child = this.listView.getChildAt(index);
            AdapterView.OnItemLongClickListener listener = this.listView.getOnItemLongClickListener();
            if (listener != null) {
                // A visible-child index becomes an adapter position by adding leftAdapterIndex.
                // The third visible child (index 2) with leftAdapterIndex 10 is position 12.
                index = this.listView.leftAdapterIndex + index;
                boolean handled = listener.onItemLongClick(this.listView, child, index, this.listView.adapter.getItemId(index));
                // Haptic feedback fires only when the listener reports that it handled the long
                // press.
                if (handled) {
                    this.listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
        HorizontalListView.setScrolling(listView, true);
        this.listView.setCurrentScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        this.listView.clearPressedChild();
        // GestureDetector gives distanceX as previous minus current x, so dragging the finger left
        // yields a positive value and increases nextX.
        this.listView.nextX += (int)distanceX;
        // nextX truncates the float while applyScrollDelta gets the rounded value. A distance of
        // 2.7 adds 2 to nextX but passes 3.
        this.listView.applyScrollDelta(Math.round(distanceX));
        this.listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        this.listView.clearPressedChild();
        AdapterView.OnItemClickListener listener = this.listView.getOnItemClickListener();
        int index = this.listView.getChildIndex((int)event.getX(), (int)event.getY());
        if (index >= 0 && !this.listView.touchActionBlocked) {
            View child = this.listView.getChildAt(index);
            index = this.listView.leftAdapterIndex + index;
            if (listener != null) {
                listener.onItemClick(this.listView, child, index, this.listView.adapter.getItemId(index));
                return true;
            }
        }
        // Reached when the tap hit no item or no item listener is set. The plain click listener
        // then handles it, and the method still returns false.
        if (this.listView.clickListener != null && !this.listView.touchActionBlocked) {
            this.listView.clickListener.onClick(this.listView);
        }

        return false;
    }
}

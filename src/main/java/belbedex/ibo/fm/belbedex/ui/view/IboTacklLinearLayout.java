/*
 * A LinearLayout that consumes every touch, so neither it nor its children react to taps or drags.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class IboTacklLinearLayout extends LinearLayout {
    public IboTacklLinearLayout(Context context) {
        super(context);
    }

    public IboTacklLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never intercepts; dispatchTouchEvent below decides what happens to each touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    // Consumes every touch event without passing it on to the children.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }
}

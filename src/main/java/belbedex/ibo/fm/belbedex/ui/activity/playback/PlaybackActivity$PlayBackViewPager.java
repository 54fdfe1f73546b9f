package belbedex.ibo.fm.belbedex.ui.activity.playback;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * A ViewPager whose page swiping can be switched off through setCanScroll.
 */
public class PlaybackActivity$PlayBackViewPager extends ViewPager {

    public PlaybackActivity$PlayBackViewPager(PlaybackActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, the pager never intercepts, so drags reach its children instead of
        // turning pages.
        return canScroll ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, a drag that no child takes does not turn pages either.
        return canScroll ? super.onTouchEvent(ev) : false;
    }

    public void setCanScroll(boolean flag) {
        canScroll = flag;
    }

    final PlaybackActivity activity;

    private boolean canScroll = true;
}

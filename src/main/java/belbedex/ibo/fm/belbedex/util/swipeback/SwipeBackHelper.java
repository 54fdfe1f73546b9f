/*
 * Holds the swipe-back layout for one activity and is shared by both base activities.
 * setupSwipeBack must run first. It makes the window background transparent, clears the decor view
 * background, inflates swipeback_layout and registers an ActivityFinishListener. attachToActivity
 * then hands the activity to that layout. Before setup, findSwipeBackView returns null.
 */
package belbedex.ibo.fm.belbedex.util.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import belbedex.ibo.fm.belbedex.R;

public class SwipeBackHelper {
    Activity activity;
    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    private SwipeBackLayout swipeBackLayout;

    public View findSwipeBackView(int id) {
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    public void setupSwipeBack() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.addSwipeListener(new ActivityFinishListener(this));
    }

    public void attachToActivity() {
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}

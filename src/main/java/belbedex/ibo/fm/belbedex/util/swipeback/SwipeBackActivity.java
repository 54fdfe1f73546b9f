/*
 * Base AppCompat activity with swipe-back: onCreate builds a SwipeBackHelper and inflates its
 * layout, and onPostCreate attaches that layout. findViewById falls back to the swipe layout when
 * the normal lookup finds nothing. getSwipeBackLayout throws NullPointerException if called before
 * onCreate.
 */
package belbedex.ibo.fm.belbedex.util.swipeback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackHelper swipeBackHelper;

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        if (view == null && swipeBackHelper != null)
            return swipeBackHelper.findSwipeBackView(id);
        return view;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.setupSwipeBack();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attaching waits until the subclass's onCreate, including any setContentView, has
        // finished.
        swipeBackHelper.attachToActivity();
    }
}

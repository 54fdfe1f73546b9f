/*
 * Gives preference screens the same swipe-back wiring as SwipeBackActivity. onCreate sets up a
 * SwipeBackHelper and onPostCreate attaches its layout. findViewById searches the swipe layout
 * when the normal lookup returns null.
 */
package belbedex.ibo.fm.belbedex.util.swipeback;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class SwipeBackPreferenceActivity extends PreferenceActivity {
    private SwipeBackHelper swipeBackHelper;

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        if (view == null && swipeBackHelper != null)
            return swipeBackHelper.findSwipeBackView(id);
        return view;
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
        swipeBackHelper.attachToActivity();
    }
}

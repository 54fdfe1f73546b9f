/*
 * Sends every touch on the attached view to the horizontal list's gesture detector. The touch
 * counts as consumed exactly when the detector handles it.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}

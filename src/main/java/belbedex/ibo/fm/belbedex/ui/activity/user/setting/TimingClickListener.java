/*
 * Click listener set only on the timing screen's back button; clicking it finishes the activity,
 * and other views are ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.view.View;

class TimingClickListener implements View.OnClickListener {

    final TimingActivity activity;

    TimingClickListener(TimingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        }
    }
}

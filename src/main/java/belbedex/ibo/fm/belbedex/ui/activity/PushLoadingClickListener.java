/*
 * Closes the push loading screen when its back button is tapped; any other clicked view is
 * ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.view.View;

class PushLoadingClickListener implements View.OnClickListener {
    final PushLoadingMessageActivity activity;

    PushLoadingClickListener(PushLoadingMessageActivity _act) {
        activity = _act;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        }
    }
}

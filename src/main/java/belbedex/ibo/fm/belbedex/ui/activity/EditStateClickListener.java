/*
 * Closes the edit screen when its back button is tapped; clicks on any other view are ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.view.View;

class EditStateClickListener implements View.OnClickListener {
    final LocalityItemEditStateActivity activity;

    EditStateClickListener(LocalityItemEditStateActivity _act) {
        activity = _act;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        }
    }
}

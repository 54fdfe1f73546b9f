/*
 * Closes the common-problems screen when its back button, matched by identity, is clicked; other
 * views are ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.view.View;

class CommonProblemsClickListener implements View.OnClickListener {

    final CommonProblemsActivity activity;

    CommonProblemsClickListener(CommonProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        }
    }
}

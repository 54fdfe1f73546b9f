/*
 * Click listener that finishes its DownloadPlayItemActivity when the clicked view is that
 * activity's backButton and otherwise does nothing.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.view.View;

class DownloadPlayItemBackClickListener implements View.OnClickListener {
    final DownloadPlayItemActivity activity;

    DownloadPlayItemBackClickListener(DownloadPlayItemActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.backButton) {
            activity.finish();
        }
    }
}

/*
 * Opens the playback screen through the layout's activity on any click, ignoring clicks while that
 * activity is null.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.view.View;

class PlayBallClickListener implements View.OnClickListener {
    final IboPlayBallLayout layout;

    PlayBallClickListener(IboPlayBallLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (this.layout.activity != null) {
            this.layout.activity.openPlayback();
        }

    }
}

/*
 * PlayerControlListener passed to FileDownloadManager when items are queued; onPlay does nothing,
 * and onPause posts a DownloadPlayItemFinishTask that hides the loading view and closes the
 * activity.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.state.PlayerControlListener;
import player.util.MainHandler;

class DownloadPlayItemDownloadCallback implements PlayerControlListener {
    final DownloadPlayItemActivity activity;

    DownloadPlayItemDownloadCallback(DownloadPlayItemActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
        MainHandler.getMainHandler().post(new DownloadPlayItemFinishTask(this));
    }
}

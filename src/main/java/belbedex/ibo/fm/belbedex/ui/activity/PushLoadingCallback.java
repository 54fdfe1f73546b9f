/*
 * On finish, switches the push loading screen to its loading view and then starts the download
 * task, in that order.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.state.FinishListener;

class PushLoadingCallback implements FinishListener {
    final PushLoadingMessageActivity activity;

    PushLoadingCallback(PushLoadingMessageActivity _act) {
        activity = _act;
    }

    @Override
    public void onFinish() {
        activity.showLoadingView();
        activity.startDownloadTask();
    }
}

/*
 * Runnable that hides the loading view of the callback's DownloadPlayItemActivity and then
 * finishes that activity.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class DownloadPlayItemFinishTask implements Runnable {
    final DownloadPlayItemDownloadCallback callback;

    DownloadPlayItemFinishTask(DownloadPlayItemDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.sendDataLoadingView.hide();
        this.callback.activity.finish();
    }
}

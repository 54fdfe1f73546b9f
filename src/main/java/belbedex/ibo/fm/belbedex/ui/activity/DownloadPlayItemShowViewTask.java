package belbedex.ibo.fm.belbedex.ui.activity;

/**
 * Changes the visibility of the data view and the load container in one step.
 */
class DownloadPlayItemShowViewTask implements Runnable {
    final DownloadPlayItemActivity activity;

    DownloadPlayItemShowViewTask(DownloadPlayItemActivity owner) {
        this.activity = owner;
    }

    @Override
    public void run() {
        activity.dataView.setVisibility(0);
        activity.loadView.setContainerVisibility(8);
    }
}

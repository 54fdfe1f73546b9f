package belbedex.ibo.fm.belbedex.ui.activity;

/**
 * Shows the data view of the push loading screen when run.
 */
class PushLoadingRetryRunnable implements Runnable {
    final PushLoadingMessageActivity activity;

    PushLoadingRetryRunnable(PushLoadingMessageActivity _act) {
        activity = _act;
    }

    @Override
    public void run() {
        activity.showDataView();
    }
}

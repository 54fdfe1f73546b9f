/*
 * Wraps the activity's showErrorView call in a Runnable, so it can be passed wherever a Runnable
 * is needed and run later.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

/**
 * Shows the network error view of the push loading screen when run.
 */
class PushLoadingErrorRunnable implements Runnable {
    final PushLoadingMessageActivity activity;

    PushLoadingErrorRunnable(PushLoadingMessageActivity _act) {
        activity = _act;
    }

    @Override
    public void run() {
        activity.showErrorView();
    }
}

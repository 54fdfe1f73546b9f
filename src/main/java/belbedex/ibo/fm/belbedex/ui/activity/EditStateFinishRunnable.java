/*
 * Runs on the main thread after removal completes, hiding the loading indicator if one exists and
 * then closing the edit screen.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class EditStateFinishRunnable implements Runnable {
    final EditStateCompletionListener listener;

    EditStateFinishRunnable(EditStateCompletionListener _lst) {
        listener = _lst;
    }

    @Override
    public void run() {
        if (listener.activity.loadingIndicator != null) {
            listener.activity.loadingIndicator.hide();
        }
        listener.activity.finish();
    }
}

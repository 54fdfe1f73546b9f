/*
 * Applied on the main thread when no finished items exist for the book: disables editing and shows
 * the empty view.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class EditStateItemsEmptyRunnable implements Runnable {
    final EditStateItemsLoadThread loadThread;

    EditStateItemsEmptyRunnable(EditStateItemsLoadThread _thread) {
        loadThread = _thread;
    }

    @Override
    public void run() {
        loadThread.activity.editButton.setEnabled(false);
        loadThread.activity.showEmptyState();
    }
}

/*
 * Run on the main thread when the book has no finished items: disables the edit button and shows
 * the empty view.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class LocalityItemsEmptyRunnable implements Runnable {
    final LocalityItemsLoadThread loadThread;

    LocalityItemsEmptyRunnable(LocalityItemsLoadThread _thread) {
        loadThread = _thread;
    }

    @Override
    public void run() {
        loadThread.activity.editButton.setEnabled(false);
        loadThread.activity.showEmptyState();
    }
}

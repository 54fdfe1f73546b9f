package belbedex.ibo.fm.belbedex.ui.activity;

/**
 * Disables the edit button and shows the empty state when nothing is downloaded.
 */
class EditStateItemsEmptyRunnable implements Runnable {
    final EditStateItemsLoadThread loadThread;

    EditStateItemsEmptyRunnable(EditStateItemsLoadThread _lst) {
        loadThread = _lst;
    }

    @Override
    public void run() {
        loadThread.activity.editButton.setEnabled(false);
        loadThread.activity.showEmptyState();
    }
}

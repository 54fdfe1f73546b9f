package belbedex.ibo.fm.belbedex.ui.activity;

/**
 * Disables editing and shows the empty state when no finished downloads exist.
 */
class LocalityItemsEmptyRunnable implements Runnable {
    final LocalityItemsLoadThread loadThread;

    LocalityItemsEmptyRunnable(LocalityItemsLoadThread _lst) {
        loadThread = _lst;
    }

    @Override
    public void run() {
        loadThread.activity.editButton.setEnabled(false);
        loadThread.activity.showEmptyState();
    }
}

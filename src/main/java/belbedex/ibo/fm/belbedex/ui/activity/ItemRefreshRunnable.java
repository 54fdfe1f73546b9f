/*
 * Resets the footer view of the activity held by the notification listener.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class ItemRefreshRunnable implements Runnable {
    final DownloadPlayItemNotificationListener listener;

    ItemRefreshRunnable(DownloadPlayItemNotificationListener _lst) {
        listener = _lst;
    }

    @Override
    public void run() {
        listener.activity.footerView.reset();
    }
}

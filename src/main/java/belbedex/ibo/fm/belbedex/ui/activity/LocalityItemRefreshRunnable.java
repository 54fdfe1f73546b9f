/*
 * Reloads the local item list on the main thread, showing the loading indicator if it isn't
 * already visible and hiding it right after loadItems(false) returns.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class LocalityItemRefreshRunnable implements Runnable {
    final LocalityItemNotificationListener listener;

    LocalityItemRefreshRunnable(LocalityItemNotificationListener _lst) {
        listener = _lst;
    }

    @Override
    public void run() {
        if (!listener.activity.loadingIndicator.isShowing()) {
            listener.activity.loadingIndicator.show("\u8bf7\u7a0d\u7b49...");
        }
        listener.activity.loadItems(false);
        listener.activity.loadingIndicator.hide();
    }
}

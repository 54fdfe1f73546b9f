/*
 * Holds the list and listener until a worker runs the task. It then passes all three references to
 * FileDownloadManager's static removeDownloadsOf, which receives the manager as an argument
 * instead of being called on it.
 */
package belbedex.ibo.fm.belbedex.util.download;

import belbedex.ibo.fm.belbedex.state.PlayerControlListener;

/**
 * Posted by removeDownloadsAsync. It runs removeDownloads through the manager's static removeDownloadsOf.
 */
class RemoveDownloadsRunnable implements Runnable {
    final FileDownloadManager manager;
    final OrderedCache list;
    final PlayerControlListener listener;

    RemoveDownloadsRunnable(FileDownloadManager manager, OrderedCache list, PlayerControlListener listener) {
        super();
        this.manager = manager;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void run() {
        FileDownloadManager.removeDownloadsOf(this.manager, this.list, this.listener);
    }
}

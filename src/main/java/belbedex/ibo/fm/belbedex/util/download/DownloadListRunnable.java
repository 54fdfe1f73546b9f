package belbedex.ibo.fm.belbedex.util.download;

import belbedex.ibo.fm.belbedex.state.PlayerControlListener;

/**
 * Posted by restoreDownloadsAsync. It runs restoreDownloads through the manager's static accessor.
 */
class DownloadListRunnable implements Runnable {
    final FileDownloadManager manager;
    final OrderedCache list;
    final PlayerControlListener listener;

    DownloadListRunnable(FileDownloadManager manager, OrderedCache list, PlayerControlListener listener) {
        super();
        this.manager = manager;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void run() {
        FileDownloadManager.access$2000(this.manager, this.list, this.listener);
    }
}

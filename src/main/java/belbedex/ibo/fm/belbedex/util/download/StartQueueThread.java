package belbedex.ibo.fm.belbedex.util.download;

/**
 * Runs fillDownloadQueue off the caller's thread. That method is synchronized, so overlapping
 * threads take turns.
 */
class StartQueueThread extends Thread {
    final FileDownloadManager manager;

    StartQueueThread(FileDownloadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.fillDownloadQueue();
    }
}

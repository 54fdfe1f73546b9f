package belbedex.ibo.fm.belbedex.util.download;

/**
 * Started by removeDownloads, queueItems and addItemAndStart. The synchronized fill serialises it
 * with the other fill threads.
 */
class FillQueueThread extends Thread {
    final FileDownloadManager manager;

    FillQueueThread(FileDownloadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.fillDownloadQueue();
    }
}

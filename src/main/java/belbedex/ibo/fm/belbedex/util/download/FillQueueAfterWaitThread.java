package belbedex.ibo.fm.belbedex.util.download;

/**
 * Started by addItemAndStart. The synchronized fill serialises it with the other fill threads.
 */
class FillQueueAfterWaitThread extends Thread {
    final FileDownloadManager manager;

    FillQueueAfterWaitThread(FileDownloadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.fillDownloadQueue();
    }
}

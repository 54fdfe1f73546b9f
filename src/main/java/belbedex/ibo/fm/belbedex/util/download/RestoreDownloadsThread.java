/*
 * Resumes downloads after start(). Every task left in downloadList has its request posted again,
 * then, if tasks are waiting, fillDownloadQueue starts as many as the free slots allow.
 */
package belbedex.ibo.fm.belbedex.util.download;

class RestoreDownloadsThread extends Thread {
    final FileDownloadManager manager;

    RestoreDownloadsThread(FileDownloadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        int size = this.manager.downloadList.size();
        int index;
        for(index = 0; index < size; ++index) {
            this.manager.postRequest((DownloadTask)this.manager.downloadList.getAt(index));
        }

        if(this.manager.waitList.size() <= 0) {
            return;
        }

        this.manager.fillDownloadQueue();
    }
}

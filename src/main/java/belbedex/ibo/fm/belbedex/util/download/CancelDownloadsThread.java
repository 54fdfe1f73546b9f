/*
 * Cancels every running request on a separate thread. For each task in the manager's downloadList,
 * it cancels the stored handle, allowing interruption, and then clears it. The tasks stay in
 * downloadList, so RestoreDownloadsThread can post them again.
 */
package belbedex.ibo.fm.belbedex.util.download;

import com.loopj.android.http.RequestHandle;

class CancelDownloadsThread extends Thread {
    final FileDownloadManager manager;

    CancelDownloadsThread(final FileDownloadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        int size = manager.downloadList.size();
        for(int index = 0; index < size; ++index) {
            Object task = manager.downloadList.getAt(index);
            if(task != null) {
                RequestHandle requestHandle = ((DownloadTask)task).getRequestHandle();
                if(requestHandle != null) {
                    requestHandle.cancel(true);

                }

                ((DownloadTask)task).setRequestHandle(null);
            }
        }
    }
}

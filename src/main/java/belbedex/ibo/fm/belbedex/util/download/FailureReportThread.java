/*
 * After a failed download, removes the task from the manager's downloadList and its DAO record,
 * then broadcasts PlayItemState_FailureNone for the book and item. fillDownloadQueue is called
 * last, so the queue is rebuilt without this task.
 */
package belbedex.ibo.fm.belbedex.util.download;

import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import player.util.NotificationCenter;

class FailureReportThread extends Thread {

    final DownloadResponseHandler handler;

    FailureReportThread(DownloadResponseHandler responseHandler) {
        super();
        handler = responseHandler;
    }

    @Override
    public void run() {
        handler.downloadManager.downloadList.remove(handler.task.getKey());
        handler.downloadManager.dao.removeDownload(handler.task.getItem(), handler.task.getBook());
        NotificationCenter.notifyPlayItemStateChanged(handler.task.getBook().getId(), handler.task.getItem().getId(), PlayItemState.PlayItemState_FailureNone);
        handler.downloadManager.fillDownloadQueue();

    }

}

/*
 * Runs on its own thread, started by DownloadResponseHandler.onSuccess with the file the HTTP
 * layer wrote. If the rename succeeds on either of two tries, the DAO entry is marked finished and
 * PlayItemState_DownFinish is broadcast. Otherwise the entry is removed and
 * PlayItemState_FailureNone is broadcast. In both cases the task leaves downloadList before the
 * queue is refilled.
 */
package belbedex.ibo.fm.belbedex.util.download;

import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import player.util.DebugLog;
import player.util.NotificationCenter;

import java.io.File;

/**
 * Moves a finished download to the task's mp3 path, then records success or failure and refills
 * the queue.
 */
class FileRenameThread extends Thread {

    final File file;

    final String itemId;

    final DownloadResponseHandler handler;

    FileRenameThread(DownloadResponseHandler responseHandler, File downloadedFile, String id) {
        super();
        handler = responseHandler;
        file = downloadedFile;
        itemId = id;
    }

    @Override
    public void run() {
        // Declared outside the try so the catch can read it. Any exception leaves success false,
        // because the second rename runs only after the first returned false.
        boolean firstAttempt = false;
        boolean success;

        try {
            firstAttempt = file.renameTo(new File(handler.task.getMp3FilePath()));
            success = firstAttempt;
            // retry the rename once if the first attempt failed
            if (!firstAttempt)
                success = file.renameTo(new File(handler.task.getMp3FilePath()));
        } catch (Exception exception) {
            success = firstAttempt;
            DebugLog.logError((new StringBuilder()).append("IboFilesDownloadManage onSuccess err:").append(exception).toString());
        }
        handler.downloadManager.downloadList.remove(handler.task.getKey());
        if (success) {
            handler.downloadManager.dao.finishDownload(handler.task.getBook(), handler.task.getItem());
            DebugLog.logVerbose((new StringBuilder()).append("onSuccess file:").append(file.getPath()).append("itemid:").append(itemId).toString());
            NotificationCenter.notifyPlayItemStateChanged(handler.task.getBook().getId(), handler.task.getItem().getId(), PlayItemState.PlayItemState_DownFinish);
        } else {
            // A failed rename drops the DAO record instead of finishing it, which is the same
            // state a failed HTTP download gets.
            handler.downloadManager.dao.removeDownload(handler.task.getItem(), handler.task.getBook());
            DebugLog.logError((new StringBuilder()).append("PlayItemState_FailureNone:").append(file.getPath()).append("itemid:").append(itemId).append(" bookId:").append(handler.task.getBook().getId()).append(" itemId:").append(handler.task.getItem().getId()).toString());
            NotificationCenter.notifyPlayItemStateChanged(handler.task.getBook().getId(), handler.task.getItem().getId(), PlayItemState.PlayItemState_FailureNone);
        }
        handler.downloadManager.fillDownloadQueue();
    }
}

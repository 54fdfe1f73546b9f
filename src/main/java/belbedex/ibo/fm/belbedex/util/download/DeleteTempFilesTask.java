/*
 * Deletes a download task's temporary file and then its mp3 file on a background thread. Each
 * deletion has its own try block, so an error on the temp file is logged and the mp3 deletion
 * still runs. A null or empty path skips that file.
 */
package belbedex.ibo.fm.belbedex.util.download;

import android.text.TextUtils;

import player.util.DebugLog;

import java.io.File;

class DeleteTempFilesTask extends Thread {
    final DownloadTask task;

    final FileDownloadManager downloadManager;

    DeleteTempFilesTask(FileDownloadManager manager, DownloadTask task) {
        super();
        downloadManager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        String path;
        try {
            path = task.getTempFilePath();
            if (!TextUtils.isEmpty(path)) {
                File tempFile = new File(path);
                // File.delete returns false instead of throwing when it cannot remove the file, so
                // that case is neither retried nor logged.
                if (tempFile != null && tempFile.exists())
                    tempFile.delete();
            }
        } catch (Exception tempError) {
            DebugLog.logError((new StringBuilder()).append("IboFilesDownloadManage delectFile temFile err:").append(tempError).toString());
        }
        try {
            path = task.getMp3FilePath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file != null && file.exists())
                    file.delete();
            }

        } catch (Exception exception) {
            DebugLog.logError((new StringBuilder()).append("IboFilesDownloadManage delectFile err:").append(exception).toString());
        }
    }

}

/*
 * Receives the HTTP result for one DownloadTask and hands the follow-up work to new threads. A
 * failure starts FailureReportThread, and a success starts FileRenameThread with the written file.
 * Progress callbacks are ignored.
 */
package belbedex.ibo.fm.belbedex.util.download;

import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import player.util.DebugLog;

import java.io.File;

class DownloadResponseHandler extends RangeFileAsyncHttpResponseHandler {
    final FileDownloadManager downloadManager;

    DownloadTask task;

    public DownloadResponseHandler(FileDownloadManager manager, File file, DownloadTask task) {
        // The parent handler writes the response body into this file, and onSuccess later receives
        // the same File.
        super(file);
        downloadManager = manager;
        this.task = task;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, File file) {
        DebugLog.logError("onFailure");
        new FailureReportThread(this).start();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], File file) {
        String itemId = task.getItem().getId();
        new FileRenameThread(this, file, itemId).start();
    }

}

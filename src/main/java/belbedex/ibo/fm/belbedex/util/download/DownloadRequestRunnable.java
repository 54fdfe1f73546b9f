package belbedex.ibo.fm.belbedex.util.download;

import android.text.TextUtils;

import com.loopj.android.http.RequestHandle;

import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import belbedex.ibo.fm.belbedex.util.http.QtUrlCenter;
import player.util.DebugLog;
import player.util.NotificationCenter;

import java.io.File;

/**
 * Runs on the main thread. It starts the GET into the task's tempFilePath and keeps the handle for
 * cancelling. Then it marks the item paused in the DAO, which is the state restored as in
 * progress, and reports Downloading.
 */
class DownloadRequestRunnable implements Runnable {
    final FileDownloadManager manager;
    final DownloadTask task;

    DownloadRequestRunnable(FileDownloadManager manager, DownloadTask task) {
        super();
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.getItem().getId();
            String url = this.task.getItem().getAudioDownloadUrl();

            // relative addresses on channel 2 need to be resolved first
            if(this.task.getBook().getChannelId() == 2
                    && !TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = QtUrlCenter.getInstance().buildDownloadUrl(url);
            }

            // On other channels the url is passed on unchanged, even if empty or relative.
            RequestHandle requestHandle = this.manager.httpClient.get(url, new DownloadResponseHandler(this.manager, new File(this.task.getTempFilePath()), this.task));
            this.task.setRequestHandle(requestHandle);
            this.manager.dao.markItemPaused(this.task.getBook(), this.task.getItem());
            NotificationCenter.notifyPlayItemStateChanged(this.task.getBook().getId(), this.task.getItem().getId(), PlayItemState.PlayItemState_Downloading);
        }
        catch(Exception e) {
            // A request that cannot start fails like a refused transfer: the task leaves
            // downloadList, its state is cleared and the queue goes on.
            DebugLog.logError("IboFilesDownloadManage beginRequest err:" + e);
            new FailureReportThread(new DownloadResponseHandler(this.manager, new File(this.task.getTempFilePath()), this.task)).start();
        }
    }
}

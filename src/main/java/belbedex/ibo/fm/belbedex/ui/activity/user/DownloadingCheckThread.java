/*
 * Reads the pending downloads from the database on its own thread once started, then posts one UI
 * step to the main handler: DownloadingPostUpdateTask when a result comes back and
 * DownloadingPostEmptyTask when it is null.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.entity.ParamHolder;
import player.util.MainHandler;
import app.util.db.DownloadDao;

/**
 * 检查数据库是否有正在下载的进程
 */
class DownloadingCheckThread extends Thread {
	
	/**
	 * 下载的页面
	 */
	final DownloadingActivity activity;
	
	DownloadingCheckThread(DownloadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		//从数据库中读取正在下载的数据
		activity.loadingCount ++;
		// The DAO is created lazily on first use and then kept on the activity, so later checks
		// reuse the same instance.
		if (activity.downloadDao == null) {
			activity.downloadDao = new DownloadDao();
		}
		ParamHolder pending = activity.downloadDao.getPendingDownloads();
		// loadingCount goes up before the query and down after it, so a posted task hides the
		// loading view only when no other load is still counted.
		activity.loadingCount --;
		if (pending != null) {
			// Params are stored on the activity before posting, so the update task can read them
			// on the main thread.
			activity.params = pending.getParams();
			MainHandler.getMainHandler().post(new DownloadingPostUpdateTask(this, pending));
		} else {
			MainHandler.getMainHandler().post(new DownloadingPostEmptyTask(this));
		}
	}
	
}

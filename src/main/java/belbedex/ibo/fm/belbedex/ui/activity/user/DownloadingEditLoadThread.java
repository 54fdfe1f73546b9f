/*
 * Loads the pending downloads on this thread and posts exactly one result task to the main
 * handler: EditStatePostTask with the pending cache, or EditStatePostEmptyTask. The activity's
 * downloadDao is created here if it is still null, so later users of the activity share that
 * instance.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.entity.ParamHolder;
import player.util.MainHandler;
import app.util.db.DownloadDao;
import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

class DownloadingEditLoadThread extends Thread {
	
	/**
	 * 关联的页面
	 */
	final DownloadingEditStateActivity activity;
	
	DownloadingEditLoadThread(DownloadingEditStateActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void run() {
		if (activity.downloadDao == null) {
			activity.downloadDao = new DownloadDao();
		}
		// A null result from the DAO is treated as an empty one.
		ParamHolder pending = activity.downloadDao.getPendingDownloads();
		OrderedCache dataSource = null;
		if (pending != null) {
			dataSource = pending.getCache();
			// A null item, null cache or empty cache all count as nothing pending and fall through
			// to the empty task below.
			if (dataSource != null && dataSource.size() > 0) {
				MainHandler.getMainHandler().post(new EditStatePostTask(this, dataSource));
				// Return keeps the empty task from also being posted.
				return;
			}
		}
		MainHandler.getMainHandler().post(new EditStatePostEmptyTask(this));
	}
	
}

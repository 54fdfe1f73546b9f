package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.entity.ParamHolder;

import java.util.HashMap;

/**
 * 数据下载中...
 */
class DownloadingPostUpdateTask implements Runnable {
	
	final DownloadingCheckThread checkThread;
	
	final ParamHolder pending;
	
	DownloadingPostUpdateTask(DownloadingCheckThread checkThread, ParamHolder pending) {
		this.checkThread = checkThread;
		this.pending = pending;
	}
	
	@Override
	public void run() {
		checkThread.activity.showContent();
		checkThread.activity.editButton.setEnabled(true);
		// Params were stored on the activity by the check thread before posting; the parser comes
		// from the same pending item.
		// With no paused row the params are null, and onNotification writes into this map on every event.
		checkThread.activity.adapter.itemMap = (checkThread.activity.params != null) ? checkThread.activity.params : new HashMap();
		checkThread.activity.adapter.downloads = pending.getCache();
		checkThread.activity.adapter.notifyDataSetChanged();
		// Another load may still be running, so the view stays up until the shared count drops.
		if (checkThread.activity.loadingCount <= 0) {
			checkThread.activity.loadingView.hide();
		}
	}
	
}

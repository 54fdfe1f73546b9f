/*
 * Listens for play and pause from a player control. Play closes the editing screen through
 * DownloadingEditFinishTask, which gets this listener to reach the activity; pause is ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.state.PlayerControlListener;
import player.util.MainHandler;

class DownloadingEditDownloadListener implements PlayerControlListener {
	
	/**
	 * 关联的管理界面
	 */
	final DownloadingEditStateActivity activity;
	
	DownloadingEditDownloadListener(DownloadingEditStateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPlay() {
		// Finishing is posted through the main handler, whatever thread calls onPlay.
		MainHandler.getMainHandler().post(new DownloadingEditFinishTask(this));
	}
	
	@Override
	public void onPause() {
	}
	
}

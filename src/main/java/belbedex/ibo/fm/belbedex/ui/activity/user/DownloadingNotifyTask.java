/*
 * Runnable that tells the activity's adapter its data changed so the list redraws; it is meant to
 * be posted to the main thread, where view updates belong.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

class DownloadingNotifyTask implements Runnable {
	
	/**
	 * 刷新页面
	 */
	final DownloadingActivity activity;
	
	DownloadingNotifyTask(DownloadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}
	
}

/*
 * Runnable that shows the activity's loading view with a "please wait" message; it keeps no state
 * beyond the activity reference.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

class DownloadingToastTask implements Runnable {
	
	final DownloadingActivity activity;
	
	DownloadingToastTask(DownloadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadingView.show("请稍等...");
	}
	
}

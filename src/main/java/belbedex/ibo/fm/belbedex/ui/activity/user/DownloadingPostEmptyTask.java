/*
 * Main-thread step for an empty download result: it disables editing, shows the no-downloads
 * state, and hides the loading view unless loadingCount shows another load still running.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

class DownloadingPostEmptyTask implements Runnable {
	
	final DownloadingCheckThread checkThread;
	
	DownloadingPostEmptyTask(DownloadingCheckThread checkThread) {
		this.checkThread = checkThread;
	}
	
	@Override
	public void run() {
		checkThread.activity.editButton.setEnabled(false);
		checkThread.activity.showNoDownloads();
		
		if (checkThread.activity.loadingCount <= 0) {
			checkThread.activity.loadingView.hide();
		}
	}
}

/*
 * Posted when the edit screen's load thread finds nothing: it disables the edit button and
 * switches the screen to its empty state through showNoLocality.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

/**
 * 无下载中...
 */
class EditStatePostEmptyTask implements Runnable {
	
	/**
	 * 本人 所属线程
	 */
	final DownloadingEditLoadThread loadThread;
	
	EditStatePostEmptyTask(DownloadingEditLoadThread loadThread) {
		this.loadThread = loadThread;
	}
	
	@Override
	public void run() {
		loadThread.activity.editButton.setEnabled(false);
		loadThread.activity.showNoLocality();
	}
}

/*
 * Posted from DownloadingEditDownloadListener.onPlay. The activity is finished on every run,
 * whether or not a playerControl is set.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

class DownloadingEditFinishTask implements Runnable {
	
	final DownloadingEditDownloadListener listener;
	
	DownloadingEditFinishTask(DownloadingEditDownloadListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		//更新状态
		if (listener.activity.playerControl != null) {
			// Passes play on to the activity's own control before closing the screen.
			listener.activity.playerControl.onPlay();
		}
		listener.activity.finish();
	}
	
}

package belbedex.ibo.fm.belbedex.ui.activity.user;

class DownloadingEditFinishTask implements Runnable {
	
	final DownloadingEditDownloadListener cb;
	
	DownloadingEditFinishTask(DownloadingEditDownloadListener cb) {
		this.cb = cb;
	}
	
	@Override
	public void run() {
		//更新状态
		if (cb.activity.playerControl != null) {
			// Passes play on to the activity's own control before closing the screen.
			cb.activity.playerControl.onPlay();
		}
		cb.activity.finish();
	}
	
}

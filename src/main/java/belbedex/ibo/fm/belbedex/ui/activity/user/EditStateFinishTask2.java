package belbedex.ibo.fm.belbedex.ui.activity.user;

class EditStateFinishTask2 implements Runnable {
	
	final DownloadingEditDownloadListener cb;
	
	EditStateFinishTask2(DownloadingEditDownloadListener cb) {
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

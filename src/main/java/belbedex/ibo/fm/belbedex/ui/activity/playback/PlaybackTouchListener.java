package belbedex.ibo.fm.belbedex.ui.activity.playback;

import player.util.IboPlayerCenter;
import player.util.PlayerEventListener;

class PlaybackTouchListener implements PlayerEventListener {
	
	final PlaybackActivity activity;
	
	PlaybackTouchListener(PlaybackActivity a) {
		activity = a;
	}

	@Override
	public void onFinished() {
		activity.showControl(true);
	}

	@Override
	public void onVolumeChanged(float progress) {
		
	}

	@Override
	public void onPlayingChanged(boolean value) {
		activity.showControl(!value);
	}

	@Override
	public void onProgressChanged(float progress) {
		// Progress goes to seekTo unscaled, unlike the drag listener, which multiplies by
		// currentProgress.
		IboPlayerCenter.getInstance().seekTo(progress);
	}
	
}

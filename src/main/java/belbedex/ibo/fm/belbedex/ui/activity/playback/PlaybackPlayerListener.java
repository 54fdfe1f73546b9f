package belbedex.ibo.fm.belbedex.ui.activity.playback;

import player.util.IboPlayerCenter;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerProgressListener;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerState;

class PlaybackPlayerListener implements IboPlayerProgressListener {
	
	final PlaybackActivity activity;
	
	PlaybackPlayerListener(PlaybackActivity a) {
		activity = a;
	}

	@Override
	public void onProgressUpdate(double duration, double position, boolean playing) {
		// Nothing is redrawn while sliderDragging is true, between the drag listener's
		// onDraggingChanged and onFinished.
		if (!activity.sliderDragging) {
			//播放中
			if (playing) {
				// 仅在状态刚变化且未暂停时更新
				if (activity.lastPlaying != playing && IboPlayerCenter.getInstance().getPlayerState() != IboPlayerState.IboPlayerStatePaused) {
					activity.updateProgress(duration, position);
				}
			} else {
				activity.updateProgress(duration, position);
			}
		}
		// This is stored on every call, even skipped ones, so the next call compares against the
		// latest flag. While playing, only the first call after a non-playing one can redraw.
		activity.lastPlaying = playing;
	}

	@Override
	public void onStateChanged(IboPlayerState state) {
		
	}

	@Override
	public void onStart() {
		activity.updateTitle();
	}

	@Override
	public void onStop() {
		activity.updateCover();
	}

	@Override
	public void onBufferUpdate(float progress) {
		if (activity.volumeSlider == null) { return; }
		if (progress != activity.volumeSlider.getValue()) {
			// The comparison uses the raw value, so 1.3 against a slider at 1.0 still calls
			// setValue(1.0).
			float value = Math.max(0.0f, Math.min(1.0f, progress));
			activity.volumeSlider.setValue(value);
		}
	}

	@Override
	public void onPrepared() {
		
	}

	@Override
	public void onUpdate() {
		// With currentDuration at 0, the drag listener neither seeks nor shows seek time until the
		// value is set again.
		activity.currentDuration = 0.0;
		activity.updateProgress(0.0, 0.0);
		activity.updateTitle();
	}

	@Override
	public void onCompleted() {
		
	}

	@Override
	public void onError() {
		
	}
	
}

package belbedex.ibo.fm.belbedex.ui.activity.playback;

import player.util.IboPlayerCenter;
import player.util.PlayerEventListener;

/**
 * listPageVisible is true from onDraggingChanged until onFinished, and the progress listener stops
 * redrawing during that span.
 */
class PlaySliderListener implements PlayerEventListener {
	
	final PlaybackActivity activity;
	
	PlaySliderListener(PlaybackActivity a) {
		activity = a;
	}

	@Override
	public void onFinished() {
		activity.showControl(true);
		activity.listPageVisible = false;
	}

	@Override
	public void onValueChanged(float progress) {
		if (activity.listPageVisible && activity.currentProgress > 0) {
			// The fraction is scaled by currentProgress, so 0.25 of 240 shows 60.
			double position = activity.currentProgress * progress;
			activity.updateTimeLabels(activity.currentProgress, position);
		}
	}

	@Override
	public void onDraggingChanged(boolean value) {
		activity.showControl(!value);
		activity.listPageVisible = true;
	}

	@Override
	public void onProgressChanged(float progress) {
		// The check skips seeking while currentProgress is 0, as it is right after onUpdate.
		// Otherwise 0.5 of 300 seeks to 150.
		if (activity.currentProgress > 0) {
			IboPlayerCenter.getInstance().seekTo(activity.currentProgress * progress);
		}
	}
	
}

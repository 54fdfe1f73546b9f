/*
 * Links the playback progress slider to the activity and IboPlayerCenter. During a drag, page
 * gestures are off and the time labels follow the thumb; the final value seeks the player. It
 * reads currentDuration and writes sliderDragging and the gesture state on PlaybackActivity,
 * fields the activity's own progress updates also use.
 */
package belbedex.ibo.fm.belbedex.ui.activity.playback;

import player.util.IboPlayerCenter;
import player.util.PlayerEventListener;

/**
 * sliderDragging is true from onDraggingChanged until onFinished, and the progress listener stops
 * redrawing during that span.
 */
class PlaySliderListener implements PlayerEventListener {
	
	final PlaybackActivity activity;
	
	PlaySliderListener(PlaybackActivity a) {
		activity = a;
	}

	@Override
	public void onFinished() {
		activity.setGesturesEnabled(true);
		activity.sliderDragging = false;
	}

	@Override
	public void onValueChanged(float progress) {
		if (activity.sliderDragging && activity.currentDuration > 0) {
			// The fraction is scaled by currentDuration, so 0.25 of 240 shows 60.
			double position = activity.currentDuration * progress;
			activity.updateTimeLabels(activity.currentDuration, position);
		}
	}

	@Override
	public void onDraggingChanged(boolean value) {
		activity.setGesturesEnabled(!value);
		// sliderDragging is set to true whatever value is passed; only onFinished clears it.
		activity.sliderDragging = true;
	}

	@Override
	public void onProgressChanged(float progress) {
		// The check skips seeking while currentDuration is 0, as it is right after onUpdate.
		// Otherwise 0.5 of 300 seeks to 150.
		if (activity.currentDuration > 0) {
			IboPlayerCenter.getInstance().seekTo(activity.currentDuration * progress);
		}
	}
	
}

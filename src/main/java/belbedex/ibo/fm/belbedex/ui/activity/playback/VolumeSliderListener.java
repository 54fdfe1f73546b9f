/*
 * Links the volume slider to IboPlayerCenter. Activity gestures are off while the slider is
 * dragged and back on at finish. Only the final progress value sets the volume, and the labels are
 * not updated during the drag.
 */
package belbedex.ibo.fm.belbedex.ui.activity.playback;

import player.util.IboPlayerCenter;
import player.util.PlayerEventListener;

class VolumeSliderListener implements PlayerEventListener {
	
	final PlaybackActivity activity;
	
	VolumeSliderListener(PlaybackActivity a) {
		activity = a;
	}

	@Override
	public void onFinished() {
		activity.setGesturesEnabled(true);
	}

	@Override
	public void onValueChanged(float progress) {
		
	}

	@Override
	public void onDraggingChanged(boolean value) {
		activity.setGesturesEnabled(!value);
	}

	@Override
	public void onProgressChanged(float progress) {
		// The final arc value is the volume as a fraction of the stream maximum.
		IboPlayerCenter.getInstance().setVolume(progress);
	}
	
}

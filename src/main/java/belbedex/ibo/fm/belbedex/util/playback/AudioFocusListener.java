/*
 * Keeps the receiver's hasAudioFocus flag in step with focus changes: true only on a full
 * AUDIOFOCUS_GAIN, false on any loss, transient ones included.
 */
package belbedex.ibo.fm.belbedex.util.playback;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final IboSRemoteControlEventReceiver receiver;

    AudioFocusListener(IboSRemoteControlEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        receiver.hasAudioFocus = (focusChange == AudioManager.AUDIOFOCUS_GAIN);
    }
}

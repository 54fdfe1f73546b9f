/*
 * Turns MediaPlayer completion into a Paused state followed by an onCompleted notification.
 */
package belbedex.ibo.fm.belbedex.util.playback;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final IboPlayerImpl player;

    PlayerCompletionListener(IboPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion maps to Paused, not Stopped, so play() is accepted again without a new
        // prepare.
        player.setState(IboPlayerState.IboPlayerStatePaused);
        player.notifyCompleted();
    }
}

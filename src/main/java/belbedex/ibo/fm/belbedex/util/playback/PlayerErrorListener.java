/*
 * Turns any MediaPlayer error into the Error state.
 */
package belbedex.ibo.fm.belbedex.util.playback;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final IboPlayerImpl player;

    PlayerErrorListener(IboPlayerImpl player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.setState(IboPlayerState.IboPlayerStateError);
        // Returning false reports the error as unhandled, so MediaPlayer then calls the completion
        // listener, which moves the state on to Paused.
        return false;
    }
}

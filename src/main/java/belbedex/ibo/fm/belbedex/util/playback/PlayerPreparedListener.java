/*
 * Handles the MediaPlayer prepared event by moving the player to DidPrepare, which notifies the
 * listener.
 */
package belbedex.ibo.fm.belbedex.util.playback;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final IboPlayerImpl player;

    PlayerPreparedListener(IboPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.setState(IboPlayerState.IboPlayerStateDidPrepare);
        // With autoPlay on, the pending offset is applied and playback starts; with it off, the
        // player waits in DidPrepare for play().
        if(player.isAutoPlay()){
            player.seekToPendingPosition();
            player.play();
        }
    }
}

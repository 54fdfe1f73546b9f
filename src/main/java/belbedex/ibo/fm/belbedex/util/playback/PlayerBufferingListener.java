/*
 * Holds the player it was created for; initMediaPlayer installs it as the MediaPlayer buffering
 * listener.
 */
package belbedex.ibo.fm.belbedex.util.playback;

import android.media.MediaPlayer;

class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final IboPlayerImpl player;

    PlayerBufferingListener(IboPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}

/*
 * Wraps one android MediaPlayer behind IboPlayer and mirrors its lifecycle in an IboPlayerState
 * field. prepare resets the MediaPlayer, loads the URL and starts an asynchronous prepare. The
 * package-private Player*Listener classes then feed completion, error and prepared events back
 * through setState, which notifies the IboPlayerListener. Calls are gated on state: seeking,
 * position and duration work only once prepared, play only from DidPrepare or Paused, and pause
 * only while Playing. A start offset given to prepare is held as a pending seek and applied on the
 * first start after preparing.
 */
package belbedex.ibo.fm.belbedex.util.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class IboPlayerImpl implements IboPlayer{

    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static IboPlayerImpl instance;

    Context context;
    IboPlayerListener listener;
    MediaPlayer mediaPlayer = null;

    String url = null;
    Double cachedValueA = null;
    Double cachedValueB = null;
    Double cachedValueC = null;
    boolean autoPlay = true;
    /**
     * Pending start offset in whole milliseconds; -1 means none, and 0 is never applied either,
     * because seekToPendingPosition needs a positive value.
     */
    int seekPosition = -1;
    IboPlayerState state = IboPlayerState.IboPlayerStateUnknown;

    public static IboPlayerImpl getInstance(Context context){
        if(instance == null){
            instance = new IboPlayerImpl(context);
        }
        return instance;
    }

    public IboPlayerImpl(Context context){
        this.context = context;
        initMediaPlayer();
    }

    /**
     * Does nothing when the state is unchanged. On a change the listener gets onStateChanged
     * first, then onError or onPrepared for those two states.
     */
    void setState(IboPlayerState newState){
        if(newState != state) {
            state = newState ;
            notifyStateChanged() ;

            if(state == IboPlayerState.IboPlayerStateError) {
                notifyError();
            }

            if(state == IboPlayerState.IboPlayerStateDidPrepare) {
                notifyPrepared();
            }
        }
    }

    private Uri buildUri(String uriString) {
        Uri uri = null;
        if (uriString != null && !uriString.isEmpty()) {
            if (uriString.startsWith("/")) {
                uri = Uri.parse("file://" + uriString);
            } else if (uriString.startsWith("http")) {
                uri = Uri.parse(uriString);
            }
        }
        return uri;
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(new PlayerBufferingListener(this));
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
    }

    final void seekToPendingPosition() {
        // Example: prepare(15000.7) leaves 15000 pending; once the player is prepared with a
        // duration of 120000 it seeks there and clears the offset. With a duration of 10000 the
        // offset would stay pending.
        if(seekPosition > 0 && mediaPlayer != null && getState() == IboPlayerState.IboPlayerStateDidPrepare && mediaPlayer.getDuration() >= seekPosition) {
            mediaPlayer.seekTo(seekPosition);
            clearPendingSeek();
        }
    }

    private void clearPendingSeek() {
        seekPosition = -1 ;
    }

    private void notifyStateChanged() {
        if(listener != null) {
            listener.onStateChanged(getState());
        }
    }

    private void notifyPrepared() {
        if(listener != null) {
            listener.onPrepared();
        }
    }

    final void notifyCompleted() {
        if(listener != null) {
            listener.onCompleted();
        }
    }

    private void notifyError() {
        if(listener != null) {
            listener.onError();
        }
    }

    @Override
    public void setListener(IboPlayerListener listener) {
        this.listener = listener ;
    }

    @Override
    public void setUrl(String url) {
        this.url = url ;
    }

    @Override
    public String getUrl() {
        return this.url ;
    }

    @Override
    public void prepare(double seekTo) {
        if(mediaPlayer != null && context != null) {
            try {
                clearPendingSeek();
                seekPosition = (int) seekTo;
                // reset returns the MediaPlayer to its idle state so a new data source can be set,
                // even when one was loaded before.
                mediaPlayer.reset();
                if (buildUri(url) != null) {
                    mediaPlayer.setDataSource(context, Uri.parse(getUrl()));
                    // OnPrepare is set before prepareAsync so that the later DidPrepare is a real
                    // change and reaches the listener, even when restarting from DidPrepare.
                    setState(IboPlayerState.IboPlayerStateOnPrepare);
                    mediaPlayer.prepareAsync();
                } else {
                    setState(IboPlayerState.IboPlayerStateError);
                }
            } catch (IOException e) {
                setState(IboPlayerState.IboPlayerStateError);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay ;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public IboPlayerState getState() {
        return  state ;
    }

    @Override
    public void seekTo(double msec) {
        // Outside the three ready states the request is dropped, not saved as a pending seek.
        if(mediaPlayer != null && (getState() == IboPlayerState.IboPlayerStateDidPrepare || getState() == IboPlayerState.IboPlayerStatePaused || getState() == IboPlayerState.IboPlayerStatePlaying)) {
            mediaPlayer.seekTo((int)msec);
        }
    }

    @Override
    public double getCurrentPosition() {
        if(mediaPlayer != null && (getState() == IboPlayerState.IboPlayerStateDidPrepare || getState() == IboPlayerState.IboPlayerStatePlaying || getState() == IboPlayerState.IboPlayerStatePaused)) {
            try {
                return mediaPlayer.getCurrentPosition();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // -1 means no position: not prepared yet, stopped, errored, or the MediaPlayer threw.
        return -1 ;
    }

    @Override
    public double getDuration() {
        if(mediaPlayer != null && (getState() == IboPlayerState.IboPlayerStateDidPrepare || getState() == IboPlayerState.IboPlayerStatePlaying || getState() == IboPlayerState.IboPlayerStatePaused)) {
            try {
                return mediaPlayer.getDuration();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1 ;
    }

    @Override
    public void restart() {
        // An offset of 0 is never applied as a pending seek, so the track reloads and plays from
        // its start when autoPlay is on.
        prepare(0) ;
    }

    @Override
    public void play() {
        if(mediaPlayer != null && (getState() == IboPlayerState.IboPlayerStateDidPrepare || getState() == IboPlayerState.IboPlayerStatePaused)) {
            try{
                // The pending offset is applied only on the first start after preparing; resuming
                // from Paused keeps the current position.
                if(getState() == IboPlayerState.IboPlayerStateDidPrepare) {
                    seekToPendingPosition();
                }
                mediaPlayer.start();
                setState(IboPlayerState.IboPlayerStatePlaying);
            }catch (Exception e){
                e.printStackTrace() ;
            }
        }
    }

    @Override
    public void pause() {
        if(mediaPlayer != null && getState() == IboPlayerState.IboPlayerStatePlaying) {
            try{
                setState(IboPlayerState.IboPlayerStatePaused);
                mediaPlayer.pause();
            }catch (Exception e){
                e.printStackTrace() ;
            }
        }
    }

    @Override
    public void stop() {
        try{
            // stop runs in any state; after it, play is refused until prepare or restart reaches
            // DidPrepare again.
            setState(IboPlayerState.IboPlayerStateStopped);
            mediaPlayer.stop();
        }catch (Exception e){
            e.printStackTrace() ;
        }
    }

}

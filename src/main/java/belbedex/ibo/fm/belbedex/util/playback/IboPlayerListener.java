/*
 * Callbacks IboPlayerImpl raises on state changes, preparation, completion and errors.
 */
package belbedex.ibo.fm.belbedex.util.playback;

public interface IboPlayerListener {

    public void onStateChanged(IboPlayerState state);

    public void onPrepared();

    public void onCompleted();

    public void onError();

}

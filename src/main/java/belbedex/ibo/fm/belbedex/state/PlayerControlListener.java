/*
 * Callback pair signalling that playback was started or paused.
 */
package belbedex.ibo.fm.belbedex.state;

/**
 * 播放暂停通知
 */
public interface PlayerControlListener{
    void onPlay();
    void onPause();
}

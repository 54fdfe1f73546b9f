/*
 * Player state callbacks: start, stop, and buffering with a flag telling whether buffering began
 * or ended.
 */
package belbedex.ibo.fm.belbedex.state;

/**
 * 状态变化接听器
 */
public interface StateListener {

    /**
     * 播放器开始播放
     */
    void onStart();

    void onBuffering(boolean start);

    /**
     * 播放器停止播放
     */
    void onStop();


}

/*
 * Adds timing, buffering and start/stop callbacks; onProgressUpdate receives total time, current
 * time and whether playback is running.
 */
package belbedex.ibo.fm.belbedex.util.playback;

/**
 * 播放进度监听
 */
public interface IboPlayerProgressListener extends IboPlayerListener {

    public void onUpdate();

    public void onProgressUpdate(double totalTime, double currentTime, boolean playing);

    public void onBufferUpdate(float bufferPercentage);

    public void onStart();

    public void onStop();

}

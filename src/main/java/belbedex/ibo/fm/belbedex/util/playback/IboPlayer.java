/*
 * Contract for a single-URL audio player: set a URL, prepare it at a start offset in milliseconds,
 * then control it with play, pause, seek and stop while state changes go to a listener.
 */
package belbedex.ibo.fm.belbedex.util.playback;

public interface IboPlayer {

    public void setListener(IboPlayerListener listener);

    public void setUrl(String url);

    public String getUrl();

    /**
     * 准备播放，seekTo 为开始播放的位置（毫秒）
     */
    public void prepare(double seekTo);

    /**
     * 准备完成后是否自动播放
     */
    public void setAutoPlay(boolean autoPlay);

    /**
     * 播放器状态
     */
    public IboPlayerState getState();

    /**
     * 跳转播放进度
     */
    public void seekTo(double timeInMilliseconds);

    /**
     * 返回播放进度
     */
    public double getCurrentPosition();

    /**
     * 返回总时长
     */
    public double getDuration();

    /**
     * 重新播放
     */
    public void restart();

    /**
     * 播放
     */
    public void play();

    /**
     * 暂停播放
     */
    public void pause();
    /**
     * 停止播放
     */
    public void stop();

}

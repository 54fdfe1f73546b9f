package player.util;

/**
 * Player callbacks; all time values are seconds as floats.
 */
public interface PlayerEventListener {

    // 拖动中滑块的每个新值
    void onVolumeChanged(float seconds);

    void onPlayingChanged(boolean playing);

    // 返回当前播放进度
    void onProgressChanged(float seconds);

    // 播放结束
    void onFinished();
}

package player.util;

/**
 * Callbacks of UUCircularSliderView; values are fractions from 0 to 1 of its arc.
 */
public interface PlayerEventListener {

    // 拖动中滑块的每个新值
    void onValueChanged(float value);

    void onDraggingChanged(boolean dragging);

    // 返回当前播放进度
    void onProgressChanged(float progress);

    // 播放结束
    void onFinished();
}

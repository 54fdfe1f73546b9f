package belbedex.ibo.fm.belbedex.state;

/**
 * 播放进度通知接听器
 */
public interface PositionListener {

    /**
     * 进度变化时的通知
     * @param position 当前播放的进度
     */
    void onProgress(int position);
}

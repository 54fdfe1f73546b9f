package belbedex.ibo.fm.belbedex.state;

import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.enums.PlayItemState;

/**
 * 播放状态过滤器，判断指定的Item对象不在该状态下是否能被播放
 */
public interface PlayStateFilter {

    /**
     *
     * @param item 需要判断的item
     * @param state 指定状态
     */
    boolean canPlay(Item item, PlayItemState state);
}

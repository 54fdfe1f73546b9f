package belbedex.ibo.fm.belbedex.state;

import belbedex.ibo.fm.belbedex.entity.Item;

/**
 * 对象操作接听器
 */
public interface ItemActionListener{

    /**
     * 播放对象被选中
     * @param item 需要播放的对象
     * @param index 索引
     */
    void onItemSelected(Item item, int index);

    /**
     * 对象播放状态变化
     * @param index 索引
     */
    void onIndexChanged(int index);

    /**
     * 该对象是否可以被选中播放
     * @param item 播放对象
     * @param index 索引
     */
    boolean canSelectItem(Item item, int index);
}

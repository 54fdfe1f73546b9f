/*
 * Callback taking the new page index whenever that index changes.
 */
package belbedex.ibo.fm.belbedex.state;

/**
 * 索引变化接听器
 */
public interface IndexListener {
    void onPageChanged(int index);

}

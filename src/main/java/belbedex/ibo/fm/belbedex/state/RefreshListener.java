/*
 * Single-method callback asking the implementer to refresh its data.
 */
package belbedex.ibo.fm.belbedex.state;

public interface RefreshListener {

    /**
     * 刷新
     */
    void onRefresh();
}

/*
 * Implemented by the listener that UserListAdapter notifies when its avatar icon is tapped.
 */
package belbedex.ibo.fm.belbedex.adapter3;

/**
 * 点击头像回调接口
 */
public interface HeaderCallback {
	public void onHeaderClick();
}

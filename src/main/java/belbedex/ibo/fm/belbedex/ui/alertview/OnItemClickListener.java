/*
 * The first argument is the AlertView that was clicked.
 */
package belbedex.ibo.fm.belbedex.ui.alertview;

/**
 * AlertView 按钮回调: position 为按钮序号(destructive 在前, others 在后), 取消为 -1.
 */
public interface OnItemClickListener {
	void onItemClick(Object o, int position);
}

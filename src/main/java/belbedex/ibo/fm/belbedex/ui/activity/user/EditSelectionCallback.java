/*
 * Backs the batch action bar: selectAll selects or clears every row and returns the count, and
 * onConfirm shows the loading view and starts the delete threads.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.ui.view.BatchSelectionCallback;

/**
 * 删除选择事件
 *
 */
class EditSelectionCallback implements BatchSelectionCallback {
	final CollectEditStateActivity activity;
	EditSelectionCallback(CollectEditStateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int selectAll(boolean select) {
		activity.loadingView.show("请稍等...");
		// The count stays 0 when clearing, so deselecting all reports zero selected.
		int count = 0;
		if(select){
			if (activity.adapter != null) {
				count = activity.adapter.selectAll(); // 全选
			}
		} else {
			if (activity.adapter != null) {
				activity.adapter.clearSelection(); // 取消全选
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.loadingView.hide();
		return count;
	}

	@Override
	public void onConfirm() {
		activity.loadingView.show("请稍等...");
		//删除所选项
		activity.startEditThreads();
	}
}

/*
 * Toggles the selection of a tapped row on the batch edit page and updates the action bar's
 * selected count.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.view.View;
import android.widget.AdapterView;

/**
 * 收藏点击事件
 *
 */
class EditItemClickListener implements AdapterView.OnItemClickListener {
	final CollectEditStateActivity activity;
	
	EditItemClickListener(CollectEditStateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The all-selected flag passed next is true only when the selected count equals the list
		// size, for example 3 of 3.
		activity.adapter.toggleSelection(position);

		//更新已选数
		activity.actionBar.updateSelection(activity.adapter.getSelectedCount(), activity.adapter.getSelectedCount() == activity.adapter.books.size());
		
	}

}

package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.entity.detail.SettingItem;

import java.util.ArrayList;

/**
 * Runs on the main thread and replaces the adapter data in one step.
 */
class SettingListUiUpdate implements Runnable {
	final SettingLoadThread task; 
	final ArrayList<ArrayList<SettingItem>> items;
	
	SettingListUiUpdate(SettingLoadThread task,ArrayList<ArrayList<SettingItem>> items){
		this.task = task;
		this.items = items;
	}
	
	@Override
	public void run() {
		// The adapter list is swapped before notifying, so the refresh shows the new list.
		task.activity.adapter.sections = items;
		task.activity.adapter.notifyDataSetChanged();
	}
}

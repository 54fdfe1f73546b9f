/*
 * Runs on the main thread to install the groups built by SettingLoadThread into the settings
 * adapter and redraw the list.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.entity.detail.SettingItem;

import java.util.ArrayList;

class SettingListUiUpdate implements Runnable {
	final SettingLoadThread thread;
	final ArrayList<ArrayList<SettingItem>> items;
	
	SettingListUiUpdate(SettingLoadThread thread,ArrayList<ArrayList<SettingItem>> items){
		this.thread = thread;
		this.items = items;
	}
	
	@Override
	public void run() {
		// Each inner list is one group of rows.
		thread.activity.adapter.sections = items;
		thread.activity.adapter.notifyDataSetChanged();
	}
}

/*
 * Saves the Wi-Fi-only choice off the main thread, both to the settings database and to
 * BookDataCenter, whose isOnlyWifi SettingLoadThread reads to set the switch.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;

class NetworkSwitchThread extends Thread {
	final SettingSwitchChangeListener listener;
	final boolean onlyWifi;
	
	NetworkSwitchThread(SettingSwitchChangeListener listener, boolean onlyWifi){
		this.listener = listener;
		this.onlyWifi = onlyWifi;
	}
	
	@Override
	public void run() {
		//保存配置
		listener.activity.settingDao.setOnlyWifi(onlyWifi);
		BookDataCenter.getInstance().setOnlyWifi(onlyWifi);
	}
}

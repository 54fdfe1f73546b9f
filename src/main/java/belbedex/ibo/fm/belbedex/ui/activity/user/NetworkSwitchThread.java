package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;

/**
 * Writes the stored setting and the live BookDataCenter flag with the same value, so both agree.
 */
class NetworkSwitchThread extends Thread {
	final SettingSwitchChangeListener task;
	final boolean enabled;
	
	NetworkSwitchThread(SettingSwitchChangeListener task, boolean enabled){
		this.task = task;
		this.enabled = enabled;
	}
	
	@Override
	public void run() {
		//保存配置
		task.activity.settingDao.setOnlyWifi(enabled);
		BookDataCenter.getInstance().setOnlyWifi(enabled);
	}
}

/*
 * Reacts to a switch on a settings row, reading the row's SettingItem from the button's tag;
 * untagged buttons and other setting types do nothing.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.widget.CompoundButton;

import belbedex.ibo.fm.belbedex.entity.detail.SettingItem;
import belbedex.ibo.fm.belbedex.state.CheckedChangeListener;
import player.util.TimerHelper;

/**
 * 点击开关事件
 *
 */
class SettingSwitchChangeListener implements CheckedChangeListener {
	final SettingActivity activity;
	
	SettingSwitchChangeListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SettingItem tag = (SettingItem) buttonView.getTag();
		if(tag != null)
		{
			switch(tag.getSettingType()){
			case IboSettingType_Timing://进入定时关闭
				// Turning the timing switch on opens the timing page with upAcitivityOpenTiming
				// set; turning it off stops the running timer directly.
				if(isChecked) {
					Intent intent = new Intent(activity, tag.getType());
					intent.putExtra("upActivityTitle", "设置");
					intent.putExtra("upAcitivityOpenTiming", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					activity.startActivity(intent);
				} else {
					TimerHelper.getInstance().stopTimer();
				}
				
				break;
			case IboSettingType_Network://网络切换
				// Each toggle starts its own thread to save the choice, keeping the database write
				// off the main thread.
				new NetworkSwitchThread(this, isChecked).start();
				break;
			default:
			}
		}
	}
}

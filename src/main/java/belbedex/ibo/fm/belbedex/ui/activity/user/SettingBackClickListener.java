/*
 * Closes the settings page when its back button is clicked; clicks on any other view are ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.view.View;

/**
 * 返回事件
 *
 */
class SettingBackClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SettingBackClickListener(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v == activity.backButton)
			activity.finish();
	}

}

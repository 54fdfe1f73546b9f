/*
 * Receives the result of an update check started from the settings page, hides the loading view
 * and reacts by status code.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateCallback implements UmengUpdateListener {
	final SettingActivity activity;
	
	UmengUpdateCallback(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
        activity.loadingView.hide();
        // Status 0 shows the update dialog with the response, 1 reports result 0, 2 and 3 report
        // -1, and any other status only hides the loading view.
        switch (updateStatus) {
        case 0: 
            UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
            break;
        case 1: 
            activity.showUpdateResult(0);
            break;
        case 2:
        case 3:
        	activity.showUpdateResult(-1);
        	break;
        }
    }
}

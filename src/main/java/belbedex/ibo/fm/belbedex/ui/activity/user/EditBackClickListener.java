/*
 * Closes the batch edit page when its back button is clicked; any other view passed in is ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.view.View;

/**
 * 返回事件
 *
 */
class EditBackClickListener implements View.OnClickListener {
	final CollectEditStateActivity activity;
	
	EditBackClickListener(CollectEditStateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v == activity.backButton)
			activity.finish();
	}

}

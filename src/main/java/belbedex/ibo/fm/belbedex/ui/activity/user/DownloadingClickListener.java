/*
 * Handles taps on the downloading screen by comparing the view to the activity's buttons. Back
 * finishes the activity, edit opens DownloadingEditStateActivity, and any other view does nothing.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.view.View;

class DownloadingClickListener implements View.OnClickListener {
	
	/**
	 * 关联的界面
	 */
	final DownloadingActivity activity;
	
	DownloadingClickListener(DownloadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (view == activity.backButton) {
			activity.finish();
		} else if (view == activity.editButton) {
			Intent intent = new Intent(activity, DownloadingEditStateActivity.class);
			// SINGLE_TOP reuses an edit screen that is already at the top of the task instead of
			// stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
	}
}

/*
 * Handles the collection page's two header buttons: back closes the page, and edit opens the batch
 * edit page with request code 1001. Clicks on any other view do nothing.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.view.View;

/**
 * 返回事件
 *
 */
class CollectBackClickListener implements View.OnClickListener {
	final CollectActivity activity;
	
	CollectBackClickListener(CollectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v == activity.backButton)
		{
			activity.finish();
		} else if(v == activity.editButton) {
			//启动批量管理页面
			Intent intent = new Intent(activity, CollectEditStateActivity.class);
			activity.startActivityForResult(intent, 1001);
		}
	}

}

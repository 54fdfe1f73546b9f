/*
 * Handles taps on the playback screen's back and info buttons. Back sets closingByBack and then
 * finishes the activity. Info opens BookInfoActivity for the book the shared player reports,
 * passing its id and the source "playback".
 */
package belbedex.ibo.fm.belbedex.ui.activity.playback;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import player.util.IboPlayerCenter;

class PlaybackButtonClickListener implements View.OnClickListener {
	
	final PlaybackActivity activity;
	final Button backButton, infoButton;
	
	PlaybackButtonClickListener(PlaybackActivity a, Button b, Button ib) {
		activity = a;
		backButton = b;
		infoButton = ib;
	}
	
	@Override
	//返回键
	public void onClick(View v) {
		if (v == backButton) {
			activity.closingByBack = true;
			activity.finish();
		//进入介绍页面
		} else if (v == infoButton) {
			IboPlayerCenter player = IboPlayerCenter.getInstance();
			String bookId = player.getBookId();
			// With no current book there is nothing to open, so the tap is ignored.
			if (bookId == null || bookId.isEmpty()) { return; }
			Intent intent = new Intent();
			intent.setClass(activity, BookInfoActivity.class);
			intent.putExtra("openId", bookId);
	    	intent.putExtra("openSrc", "playback");
	    	// FLAG_ACTIVITY_SINGLE_TOP reuses an info page already on top of the task instead of
	    	// stacking another copy.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	activity.startActivity(intent);
		}
	}
	
}

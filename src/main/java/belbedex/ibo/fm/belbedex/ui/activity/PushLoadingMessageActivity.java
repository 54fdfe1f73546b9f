/*
 * Screen that loads one pushed message, whose id arrives as the intent extra openMessageId.
 * onCreate registers the activity for push-message download notifications, wires the back button
 * and the load view, and starts a PushClickThread. onNotification restarts that thread, or posts
 * an error runnable, when a download notification names the same message id. The listener is
 * removed in onDestroy.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.Selection;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import player.util.MainHandler;
import player.util.NotificationCenter;
import app.util.db.MessageDao;

public class PushLoadingMessageActivity extends IboAllActivitySuperActivity implements MessageCallback{
	MessageDao messageDao;
	Button backButton;
	private DataLoadView loadView;

	/**
	 * Stays -1 only if reading the extra throws; a missing extra gives 0. Since onNotification
	 * needs an index above 0, neither value ever matches.
	 */
	int openMessageId = -1;

	/**
	 * While true, onNotification drops every notification.
	 */
	boolean ignoreMessages = false;
	
	@Override
	public void onNotification(Notification message) {
		if(ignoreMessages || message == null){
			return;
		}
		Selection selection = (Selection) message.getPayload();
		
		// The index must be positive and equal openMessageId, so notifications about other
		// messages are ignored.
		if(selection != null && selection.getIndex() > 0 && 
				selection.getIndex() == openMessageId){
			if(message.getType() == IboNotificationMessageType.
					IboNotificationMessageType_PushMessageDownload){
				// A selected payload starts the download thread again right here. Otherwise an
				// error runnable is posted to the main handler.
				if(selection.isSelected()){
					startDownloadTask();
				}else{
					MainHandler.getMainHandler().post(new PushLoadingErrorRunnable(this));
				}
			}
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_loadingmessage);
		
		Intent intent = getIntent();
		if(intent != null){
			try {
				openMessageId = intent.getIntExtra("openMessageId", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 添加监听
		NotificationCenter.addPushMessageDownloadListener(this);
		backButton = (Button) findViewById(R.id.navigationBar_backButton);
		View editButton = findViewById(R.id.navigationBar_editButton);
		TextView titleText = (TextView) findViewById(R.id.navigationBar_titleText);
		// The edit button is hidden; the title text is looked up but not changed here.
		editButton.setVisibility(View.GONE);
		
		backButton.setOnClickListener(new PushLoadingClickListener(this));
		View dataLoadView = findViewById(R.id.pushLoadingMessage_loadView);
		loadView = new DataLoadView(dataLoadView,this);
		// PushLoadingCallback receives the load view's events, such as a retry from the error
		// state.
		loadView.setDataLoadListener(new PushLoadingCallback(this));
		messageDao = new MessageDao();
		startDownloadTask();
	}

	
	
	
	/**
	 * Switches the load view to its loading state and makes its container visible.
	 */
	final void showLoadingView(){
		loadView.showLoading();
		loadView.setContainerVisibility(View.VISIBLE);
	}
	
	/**
	 * Switches the load view to its network-error state and makes its container visible.
	 */
	final void showErrorView(){
		loadView.showNetworkError();
		loadView.setContainerVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Each call starts a new PushClickThread, including a restart from onNotification.
	 */
	final void startDownloadTask(){
		new PushClickThread(this).start();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener registered in onCreate, so no notification reaches this activity
		// after it is destroyed.
		NotificationCenter.removePushMessageDownloadListener(this);
	}
	
	
	
	
}

/*
 * Shows the stored messages in a list. A MessageLoader thread reads them from MessageDao, and the
 * runnables it posts switch between the list and the no-message view. The back button and the edit
 * button, which is labelled as a clear action, share one MessageClickListener. The activity
 * registers for push-message-download and message-read notifications in onCreate and unregisters
 * in onDestroy; either event reloads the list.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter3.MessageListAdapter;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.Selection;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import player.util.NotificationCenter;
import app.util.db.MessageDao;

public class MessageActivity extends IboAllActivitySuperActivity implements MessageCallback{
	private String upTitle;
	private DataLoadView loadView;
	private View dataView;
	private ListView listView;
	Button backButton, editButton;

	MessageListAdapter adapter;
	MessageDao messageDao;

	private MessageClickListener clickListener;

	/**
	 * Reveals the list and hides the load view's container. MessageUpdateRunnable calls this once
	 * messages arrive.
	 */
	final void showData()
	{
		dataView.setVisibility(View.VISIBLE);
		loadView.setContainerVisibility(View.GONE);
	}

	/**
	 * Shows the no-message state of the load view; it is used when there are no messages and
	 * after clearing.
	 */
	final void showNoMessage()
	{
		dataView.setVisibility(View.GONE);
		loadView.showNoMessage();
		loadView.setContainerVisibility(View.VISIBLE);
	}

	/**
	 * Starts a new MessageLoader on each call and never cancels an earlier one, so results are
	 * applied in the order their runnables reach the main handler.
	 */
	private void loadMessages()
	{
		MessageLoader loader = new MessageLoader(this);
		loader.start();
	}

	@Override
	public void onNotification(Notification notification) {
		if(notification!=null)
		{
			IboNotificationMessageType type=notification.getType();
			if(type==IboNotificationMessageType.IboNotificationMessageType_PushMessageDownload)
			{
				Selection s=(Selection) notification.getPayload();
				// A download notification triggers a reload only when its Selection is present,
				// has an index above 0 and is selected. For example, a Selection with index 0 is
				// ignored even if it is selected.
				if(s!=null && s.getIndex()>0 && s.isSelected())
				{
					loadMessages();
				}
			}else if(type==IboNotificationMessageType.IboNotificationMessageType_MessageRead)
			{
				loadMessages();
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message);
		Intent intent = this.getIntent ();
		if (intent!=null)
		{
			try
			{
				upTitle = intent.getStringExtra("upActivityTitle");
			}
			catch (Exception e){}
		}
		backButton = (Button)this.findViewById(R.id.navigationBar_backButton);
		editButton = (Button)this.findViewById(R.id.navigationBar_editButton);
		TextView titleText = (TextView)this.findViewById(R.id.navigationBar_titleText);

		// The back button keeps its layout label unless the caller passed upActivityTitle.
		if (upTitle!=null) backButton.setText(upTitle);
		titleText.setText("我的消息");
		editButton.setText("清空");

		clickListener = new MessageClickListener(this);
		backButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);

		// 初始化加载器
		View loadViewRoot = this.findViewById(R.id.messageActivity_loadView);
		this.loadView = new DataLoadView(loadViewRoot, this);

		dataView = this.findViewById(R.id.messageActivity_dataView);
		listView = (ListView)dataView.findViewById(R.id.messageActivity_listView);
		this.adapter = new MessageListAdapter(this);
		adapter.setListener(new MessageEnterButtonListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));

		// The dao must exist before loadMessages runs, because MessageLoader reads it on its own
		// thread.
		messageDao=new  MessageDao();

		// Both listeners are removed in onDestroy, so notifications stop triggering reloads once
		// the screen is gone.
		NotificationCenter.addPushMessageDownloadListener(this);
		NotificationCenter.addMessageReadListener(this);

		loadMessages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NotificationCenter.removePushMessageDownloadListener(this);
		NotificationCenter.removeMessageReadListener(this);
	}

}

/*
 * Lists the items currently downloading and keeps that list in step with download state events.
 * onCreate shows the loading placeholder, starts a DownloadingCheckThread and registers the
 * activity with NotificationCenter; onDestroy unregisters it. onNotification edits the adapter's
 * downloads and itemMap by item id and posts any UI work to the main handler rather than touching
 * views. showContent and showNoDownloads swap between the list and the DataLoadView message.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter2.PlayItemAdapter;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.PlayItemStateEvent;
import belbedex.ibo.fm.belbedex.enums.IboItemType;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import belbedex.ibo.fm.belbedex.ui.view.LoadingView;
import player.util.MainHandler;
import player.util.NotificationCenter;
import app.util.db.DownloadDao;

import java.util.HashMap;

public class DownloadingActivity extends IboAllActivitySuperActivity implements MessageCallback {

	Button backButton, editButton;
	
	DownloadDao downloadDao;
	
	private View dataView;
	private DataLoadView dataLoadView;
	
	private ListView listView;
	
	PlayItemAdapter adapter;
	
	LoadingView loadingView;
	
	HashMap params;
	
	int loadingCount = 0;
	
	private String upActivityTitle;
	
	private void startCheck() {
		new DownloadingCheckThread(this).start();
	}
	
	/**显示内容列表*/
	final void showContent() {
		dataView.setVisibility(View.VISIBLE);
		dataLoadView.setContainerVisibility(View.GONE);
	}
	
	/**显示读取中*/
	private void showLoadView() {
		dataView.setVisibility(View.GONE);
		dataLoadView.setContainerVisibility(View.VISIBLE);
	}
	
	final void showNoDownloads() {
		dataView.setVisibility(View.GONE);
		dataLoadView.showNoDownload();
		dataLoadView.setContainerVisibility(View.VISIBLE);
	}
	
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void onNotification(Notification n) {
		//监听消息
		if (n != null && n.getType() == IboNotificationMessageType.IboNotificationMessageType_PlayItemStateChanger) {
			
			Object obj = n.getPayload();
			// The payload must be exactly PlayItemStateEvent; getClass().equals rejects subclasses
			// as well as other types.
			if (obj != null && obj.getClass().equals(PlayItemStateEvent.class)) {
				
				String bookId = ((PlayItemStateEvent)obj).getItemId();
				if (bookId == null) { return; }
				// Events for ids not already in downloads are dropped, so this method never adds
				// items to the list.
				if (adapter.downloads.containsKey(bookId)) {
					// The count is taken before removal, so the refresh is posted only when
					// remove actually shrank the list.
					int countBefore = adapter.downloads.size();
					PlayItemState state = ((PlayItemStateEvent)obj).getState();
					switch (state) {
					// None, DownFinish and FailureNone all take the item out of both maps.
					// Example: downloads holds 3 ids and one finishes, so the size drops to 2 and
					// DownloadingNotifyTask is posted. If remove had found nothing, the size would
					// stay 3 and no refresh would be posted.
					case PlayItemState_None:
					case PlayItemState_DownFinish:
					case PlayItemState_FailureNone:
						adapter.itemMap.remove(bookId);
						adapter.downloads.remove(bookId);
						//下载数量变化
						if (adapter.downloads.size() != countBefore) {
							MainHandler.getMainHandler().post(new DownloadingNotifyTask(this));
						}
						break;
					case PlayItemState_Downloading:
						// A downloading item is marked in itemMap with an empty-string value; in
						// this method only the key's presence matters.
						adapter.itemMap.put(bookId, "");
						break;
					case PlayItemState_WaitDown:
						// Moving back to waiting clears the mark and posts a toast task. It also
						// starts a fresh DownloadingCheckThread, so each such event launches
						// another check.
						adapter.itemMap.remove(bookId);
						MainHandler.getMainHandler().post(new DownloadingToastTask(this));
						this.startCheck();
						break;
					default:
						break;
					}	
				}
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_downloading);
		
		Intent intent = this.getIntent();
		if (intent != null) {
			try
			{
				upActivityTitle = intent.getStringExtra("upActivityTitle");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		backButton = (Button) findViewById(R.id.navigationBar_backButton);
		editButton = (Button) findViewById(R.id.navigationBar_editButton);
		TextView titleView = (TextView) findViewById(R.id.navigationBar_titleText);
		DownloadingClickListener clickListener = new DownloadingClickListener(this);
		editButton.setText("编辑");
		editButton.setEnabled(false);
		backButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
		
		if (upActivityTitle != null) {
			backButton.setText(upActivityTitle);
		}
		titleView.setText("正在下载");
		
		View loadView = findViewById(R.id.downloadingActivity_loadView);
		dataLoadView = new DataLoadView(loadView, this);
		dataView = findViewById(R.id.downloadingActivity_dataView);
		listView = (ListView) findViewById(R.id.downloadingActivity_listView);
		adapter = new PlayItemAdapter(this, null, IboItemType.IboItemType_DownloadingItem);
		listView.setAdapter(adapter);
		
		View loadingLayout = findViewById(R.id.downloadingActivity_senddataLoading);
		loadingView = new LoadingView(loadingLayout);
		
		// The list stays hidden behind the loading placeholder while the first check runs.
		this.showLoadView();
		this.startCheck();
		// Registration comes after the adapter exists, because onNotification reads the adapter's
		// maps.
		NotificationCenter.addDownloadingItemListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NotificationCenter.removeDownloadingItemListener(this);
	}
	

}

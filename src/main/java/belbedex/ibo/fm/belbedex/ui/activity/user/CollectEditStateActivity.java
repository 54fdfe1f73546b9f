/*
 * Edit mode for the collection list, where books are picked in a SelectableBookAdapter and acted
 * on through a BatchActionBar whose callback is EditSelectionCallback. onCreate sets up a cancel
 * button and hides the edit button. It then starts a CollectLoadThread with this activity, so that
 * thread can reach the adapter and the show methods. startEditThreads launches a delay thread and
 * a delete thread together, and finishEdit posts EditStateFinishTask to the main handler.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter3.SelectableBookAdapter;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import belbedex.ibo.fm.belbedex.ui.view.BatchActionBar;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import belbedex.ibo.fm.belbedex.ui.view.LoadingView;
import player.util.MainHandler;
import app.util.db.CollectDao;

public class CollectEditStateActivity extends IboAllActivitySuperActivity {

	Button backButton, editButton;
	private EditBackClickListener backClickListener;
	
	private View dataView; 
	private DataLoadView dataLoadView;
	
	private ListView listView;
	
	BatchActionBar actionBar;
	
	LoadingView loadingView;
	
	SelectableBookAdapter adapter;

	/**显示内容*/
	final void showContent() {
		dataView.setVisibility(View.VISIBLE);
		dataLoadView.setContainerVisibility(View.GONE);
	}
	
	/**显示空数据提示*/
	final void showEmptyState() {
		dataView.setVisibility(View.GONE);
		dataLoadView.showNoHistory();
		dataLoadView.setContainerVisibility(View.VISIBLE);
	}
	
	/**启动读取线程*/
	private void startLoadThread() {
		new CollectLoadThread(this).start();
	}
	
	/**
	 * Starts at zero and is package-private, like the adapter, action bar and loading view, so
	 * classes in this package can read and change it.
	 */
	int finishCount = 0;
	
	final void startEditThreads() {
		// Both threads start back to back and run at the same time; nothing here waits for either
		// one.
		new EditStateDelayThread(this).start();
		new EditStateDeleteThread(this).start();
	}
	
	final void finishEdit() {
		// Posting to the main handler moves the finish step onto the UI thread, whichever thread
		// calls finishEdit.
		MainHandler.getMainHandler().post(new EditStateFinishTask(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_collect_edit_state);

		backButton  = (Button) findViewById(R.id.navigationBar_backButton);
		editButton = (Button) findViewById(R.id.navigationBar_editButton);
		backButton.setText("取消");
		backClickListener = new EditBackClickListener(this);
		backButton.setOnClickListener(backClickListener);
		editButton.setVisibility(View.GONE);
		
		TextView titleView = (TextView) findViewById(R.id.navigationBar_titleText);
		titleView.setText("选择专辑");
		
		View loadView = findViewById(R.id.collectEditState_loadView);
		dataLoadView = new DataLoadView(loadView, this);
		dataView = findViewById(R.id.collectEditState_dataView);
		listView = (ListView) dataView.findViewById(R.id.collectEditState_listView);
		adapter = new SelectableBookAdapter(this, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new EditItemClickListener(this));
		
		View delectShowView = findViewById(R.id.collectEditState_delectShowView);
		actionBar = new BatchActionBar(delectShowView, 0);
		actionBar.setCallback(new EditSelectionCallback(this));
		
		View senddataLoadingView = findViewById(R.id.collectEditState_senddataLoading);
		loadingView = new LoadingView(senddataLoadingView);
		
		this.startLoadThread();
	}
	
	CollectDao collectDao;
	
}

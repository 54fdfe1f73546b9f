/*
 * Edit mode for the recently listened list, where books are picked in an EditBookAdapter and acted
 * on via a BatchActionBar with LatelyEditCallback. onCreate sets up a cancel button and hides
 * edit. It then starts a LatelyEditLoader with this activity, so the loader can reach the adapter
 * and the show methods. startEditThreads starts a delay thread and a delete thread together.
 * finishEdit posts LatelyEditFinishRunnable to the main handler so the last step runs on the UI
 * thread.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter3.EditBookAdapter;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import belbedex.ibo.fm.belbedex.ui.view.BatchActionBar;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import belbedex.ibo.fm.belbedex.ui.view.LoadingView;
import player.util.MainHandler;
import app.util.db.RecentlyBookDao;

/**最近收听编辑界面*/
public class LatelyEditStateActivity extends IboAllActivitySuperActivity {

	Button backButton;
	private Button editButton;
	private LatelyEditBackClickListener backClickListener;
	
	RecentlyBookDao recentlyBookDao;
	
	private View dataView;
	private DataLoadView dataLoadView;
	
	private ListView listView;
	
	EditBookAdapter adapter;
	
	BatchActionBar actionBar;
	
	LoadingView loadingView;
	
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
		new LatelyEditLoader(this).start();
	}
	
	/**
	 * Starts at zero and is package-private, so the edit thread classes in this package can read
	 * and change it.
	 */
	int doneCount = 0;
	
	final void startEditThreads() {
		new LatelyEditDelayThread(this).start();
		// The two threads start back to back and run at the same time; neither is joined here.
		new LatelyEditDeleteThread(this).start();
	}
	
	final void finishEdit() {
		// Posting moves the finish work onto the main thread, so finishEdit can be called from
		// either edit thread.
		MainHandler.getMainHandler().post(new LatelyEditFinishRunnable(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_lately_edit_state);
		
		backButton  = (Button) findViewById(R.id.navigationBar_backButton);
		editButton = (Button) findViewById(R.id.navigationBar_editButton);
		backButton.setText("取消");
		backClickListener = new LatelyEditBackClickListener(this);
		backButton.setOnClickListener(backClickListener);
		editButton.setVisibility(View.GONE);
		
		TextView titleView = (TextView) findViewById(R.id.navigationBar_titleText);
		titleView.setText("选择专辑");
		
		View loadView = findViewById(R.id.latelyEditState_loadView);
		dataLoadView = new DataLoadView(loadView, this);
		dataView = findViewById(R.id.latelyEditState_dataView);
		listView = (ListView) dataView.findViewById(R.id.latelyEditState_listView);
		adapter = new EditBookAdapter(this, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LatelyEditItemClickListener(this));
		
		View delectShowView = findViewById(R.id.latelyEditState_delectShowView);
		actionBar = new BatchActionBar(delectShowView, 0);
		actionBar.setCallback(new LatelyEditCallback(this));
		
		View senddataLoadingView = findViewById(R.id.latelyEditState_senddataLoading);
		loadingView = new LoadingView(senddataLoadingView);
		this.startLoadThread();

	}

}

/*
 * Selection screen for downloaded items, where entries are chosen in a DownloadItemAdapter and
 * acted on through a BatchActionBar with DownloadingEditCallback. onCreate hides the edit button,
 * wires the back button and item clicks, then calls loadData. loadData hides the list behind the
 * loading placeholder and starts a DownloadingEditLoadThread. That thread and the listener classes
 * get this activity, so they can reach its package-private fields and call showContent or
 * showNoLocality.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter3.DownloadItemAdapter;
import belbedex.ibo.fm.belbedex.state.PlayerControlListener;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import belbedex.ibo.fm.belbedex.ui.view.BatchActionBar;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import belbedex.ibo.fm.belbedex.ui.view.LoadingView;
import app.util.db.DownloadDao;

public class DownloadingEditStateActivity extends IboAllActivitySuperActivity {
	
	Button backButton, editButton;
	
	DownloadDao downloadDao;
	
	private View dataView;
	private DataLoadView dataLoadView;
	
	private ListView listView;
	
	DownloadItemAdapter adapter;
	
	BatchActionBar actionBar;
	
	LoadingView loadingView;
	
	PlayerControlListener downloadListener, playerControl;
	
	/**读取数据*/
	private void loadData() {
		// The placeholder goes up before the thread starts, so it is already showing whatever the
		// thread does first.
		this.showLoadView();
		new DownloadingEditLoadThread(this).start();
	}
	
	/**显示内容*/
	final void showContent() {
		dataView.setVisibility(View.VISIBLE);
		dataLoadView.setContainerVisibility(View.GONE);
	}
	
	/**显示读取中*/
	private void showLoadView() {
		dataView.setVisibility(View.GONE);
		dataLoadView.setContainerVisibility(View.VISIBLE);
	}
	
	final void showNoLocality() {
		dataView.setVisibility(View.GONE);
		dataLoadView.showNoLocality();
		dataLoadView.setContainerVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_locality_item_edit_state);
		backButton  = (Button) findViewById(R.id.navigationBar_backButton);
		editButton = (Button) findViewById(R.id.navigationBar_editButton);
		TextView titleView = (TextView) findViewById(R.id.navigationBar_titleText);
		editButton.setVisibility(View.GONE);
		backButton.setText("返回");
		titleView.setText("选择节目");
		DownloadingBackClickListener listener = new DownloadingBackClickListener(this);
		backButton.setOnClickListener(listener);
		View loadView = findViewById(R.id.localityItemEditState_loadView);
		dataLoadView = new DataLoadView(loadView, this);
		dataView = findViewById(R.id.localityItemEditState_dataView);
		listView = (ListView) findViewById(R.id.localityItemEditState_listView);
		listView.setOnItemClickListener(new DownloadingItemClickListener(this));
		adapter = new DownloadItemAdapter(this);
		adapter.setListView(listView);
		listView.setAdapter(adapter);
		
		View delectShowView = findViewById(R.id.localityItemEditState_delectShowView);
		actionBar = new BatchActionBar(delectShowView, 0);
		actionBar.setCallback(new DownloadingEditCallback(this));
		View senddataLoadingView = findViewById(R.id.localityItemEditState_senddataLoading);
		loadingView = new LoadingView(senddataLoadingView);
		
		
		// Loading starts last, once every view, adapter and callback is in place, because the load
		// thread is handed this activity and can reach those fields.
		this.loadData();

	}


}

/*
 * Shows recently listened books. onCreate sets up the navigation bar with a disabled edit button,
 * builds a BookAdapter list with LatelyItemClickListener, creates the RecentlyBookDao and starts a
 * LatelyLoader thread. The loader and listeners are given this activity, so they can reach its
 * package-private fields and choose showContent or showEmptyState. A result for request 1001
 * starts the loader again to refresh the list.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter3.BookAdapter;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import app.util.db.RecentlyBookDao;

/**最近收听界面*/
public class LatelyActivity extends IboAllActivitySuperActivity {

	Button backButton, editButton;
	
	private LatelyClickListener clickListener;
	
	private View dataView;
	private DataLoadView dataLoadView;
	
	private ListView listView;
	
	RecentlyBookDao recentlyBookDao;
	
	BookAdapter adapter;
	
	private String upActivityTitle;
	
	/**显示内容*/
	final void showContent() {
		dataView.setVisibility(View.VISIBLE);
		dataLoadView.setContainerVisibility(View.GONE);
	}
	
	final void showEmptyState() {
		dataView.setVisibility(View.GONE);
		dataLoadView.showNoHistory();
		dataLoadView.setContainerVisibility(View.VISIBLE);
	}
	
	/**读取最近收听信息*/
	private void startLoadThread() {
		new LatelyLoader(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 1001 is the only code that reloads; other results are ignored.
		case 1001:
			this.startLoadThread();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_lately);
		
		Intent intent = this.getIntent();
		if (intent != null) {
			// A missing extra yields null and any exception is swallowed, so in both cases the
			// back button keeps its layout text.
			try
			{
				upActivityTitle = intent.getStringExtra("upActivityTitle");
			}
			catch (Exception e)
			{}
		}
		
		backButton = (Button) findViewById(R.id.navigationBar_backButton);
		editButton = (Button) findViewById(R.id.navigationBar_editButton);
		editButton.setEnabled(false);
		TextView titleView = (TextView) findViewById(R.id.navigationBar_titleText);
		
		if (upActivityTitle != null) {
			backButton.setText(upActivityTitle);
		}
		titleView.setText("最近收听");
		
		clickListener = new LatelyClickListener(this);
		backButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(clickListener);
		
		View loadView = findViewById(R.id.latelyActivity_loadView);
		dataLoadView = new DataLoadView(loadView, this);
		dataView = findViewById(R.id.latelyActivity_dataView);
		// The list is looked up inside dataView, so hiding dataView also hides the list.
		listView = (ListView) dataView.findViewById(R.id.latelyActivity_listView);
		adapter = new BookAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LatelyItemClickListener(this));
		
		// The DAO's only assignment here, made just before the first load starts.
		recentlyBookDao = new RecentlyBookDao();
		this.startLoadThread();
	}

}

/*
 * Lets the user pick a book's episodes for download, starting from a list, a page range, a book
 * and a hasMore flag passed in the intent. onCreate reads the extras and sets up the navigation
 * bar, the list with its footer and adapter, a batch action bar and a sending indicator. It then
 * registers a book-info notification listener and starts a DownloadPlayItemDataLoader thread.
 * refreshList posts a DownloadPlayItemShowViewTask to the main handler, and requestMoreItems asks
 * BookDataCenter for another page while hasMore is true. The listener is removed in onDestroy.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter.item.DownloadAdapter;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.BookRequest;
import belbedex.ibo.fm.belbedex.enums.RequestBookInfoType;
import belbedex.ibo.fm.belbedex.ui.view.BatchActionBar;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import belbedex.ibo.fm.belbedex.ui.view.ListLoadDataFooterView;
import belbedex.ibo.fm.belbedex.ui.view.LoadingView;
import player.util.DebugLog;
import player.util.MainHandler;
import player.util.NotificationCenter;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadPlayItemActivity extends IboAllActivitySuperActivity
{
	// 左上角按钮
	Button backButton;
	// 右上角编辑按钮
	private Button editButton;
	// 节目列表
	private ListView itemListView;
	// itemlist适配器
	DownloadAdapter adapter;
	// 数据状态变更监听器
	private DownloadPlayItemNotificationListener dataListener;
	// 加载view
	DataLoadView loadView;
	// 主视图
	View dataView;
	// 批量操作条
	BatchActionBar deleteBar;

	// 底部栏
	ListLoadDataFooterView footerView;

	Book book;

	/**
	 * Stays -1 when the intent has no startPage; endPage uses the same default.
	 */
	private int startPage = -1;

	int endPage = -1;
	int currentPage = -1;
	
	boolean isLoading=false;

	boolean hasMore=false;

	ArrayList dataList=null;
	
	HashMap itemStateMap;
	
	LoadingView sendDataLoadingView;
	
	DownloadPlayItemDownloadCallback downloadCallback;

	private void loadData()
	{
		new DownloadPlayItemDataLoader(this).start();
	}
	
	/**
	 * Can be called from a background thread, because the view work runs in the posted task on the
	 * main thread.
	 */
	final void refreshList()
	{
		MainHandler.getMainHandler().post(new DownloadPlayItemShowViewTask(this));
	}
	
	/**
	 * Does nothing when hasMore is false. Otherwise it sets isLoading and requests the items for
	 * currentPage in the book's sequence order, with this activity passed to BookDataCenter.
	 */
	final void requestMoreItems()
	{
		if(hasMore)
		{
			isLoading=true;
			BookRequest request=new BookRequest();
			request.setReqType(RequestBookInfoType.GetDataType_getItems);
			request.setBookId(book.getId());
			// currentPage is sent unchanged; it starts at -1 and is not assigned anywhere in this
			// class.
			request.setReqPage(currentPage);
			request.setBookSort(book.getSequence());
			BookDataCenter.getInstance().loadBookInfo(request, this);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_item);
		// A failure while reading the extras is only logged, which leaves the later fields at
		// their defaults, for example book stays null.
		try
		{
			Intent intent = getIntent();
			dataList = (ArrayList) intent.getSerializableExtra("datalist");
			startPage = intent.getIntExtra("startPage", -1);
			endPage = intent.getIntExtra("endPage", -1);
			book = (Book) intent.getSerializableExtra("book");
			hasMore=intent.getBooleanExtra("hasMore", false);
		}
		catch (Exception e)
		{
			DebugLog.logError("DownloadPlayItemActivity getIntent err:" + e);
		}

		backButton = (Button) findViewById(R.id.navigationBar_backButton);
		editButton = (Button) findViewById(R.id.navigationBar_editButton);
		TextView titleText = (TextView) findViewById(R.id.navigationBar_titleText);
		backButton.setText("取消");
		titleText.setText("选择节目");
		editButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new DownloadPlayItemBackClickListener(this));

		itemListView = (ListView) findViewById(R.id.downloadActivity_itemListView);
		itemListView
				.setOnItemClickListener(new DownloadPlayItemItemClickListener(this));
		itemListView
				.setOnScrollListener(new DownloadScrollListener(this));
		LinearLayout footerlayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.layout_load_data_list_footer, null);
		itemListView.addFooterView(footerlayout);
		footerView = new ListLoadDataFooterView(footerlayout);

		adapter = new DownloadAdapter(this);
		adapter.setListView(itemListView);
		itemListView.setAdapter(adapter);
		
		dataListener=new DownloadPlayItemNotificationListener(this);
		// Paired with the removal in onDestroy so that callbacks stop once the activity is
		// destroyed.
		NotificationCenter.addRequestBookInfoListener(dataListener);

		View loadContainer = this.findViewById(R.id.downloadActivity_loadView);
		loadView = new DataLoadView(loadContainer, this);

		dataView = this.findViewById(R.id.downloadActivity_dataView);
		
		deleteBar=new BatchActionBar(this.findViewById(R.id.downloadActivity_delectShowView),4);
		// Actions chosen on the batch bar are delivered to DownloadPlayItemDownloadHandler, which
		// is built with this activity.
		deleteBar.setCallback(new DownloadPlayItemDownloadHandler(this));
		
		sendDataLoadingView=new LoadingView(this.findViewById(R.id.downloadActivity_senddataLoading));
		
		// Called last, after every view, adapter and listener above exists.
		loadData();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		NotificationCenter.removeRequestBookInfoListener(dataListener);
	}

}

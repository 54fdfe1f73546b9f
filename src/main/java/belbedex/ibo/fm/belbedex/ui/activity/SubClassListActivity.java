/*
 * Paged list of book groups for one subclass, whose id arrives as the intent extra openId.
 * startSubClassRequest fills the category page URL with subClassId, requestPage and pageSize and
 * sends an async GET handled by SubClassListLoadHandler. The first page shows the full-screen load
 * view, while later pages use the list footer. parseSubClassList turns each reply into PageResult
 * groups and updates hasMore. Scrolling, refresh and adapter events are handled by separate
 * listener classes that read and write the package-private fields.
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
import belbedex.ibo.fm.belbedex.adapter.RecommendAdapter;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.PageResult;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import belbedex.ibo.fm.belbedex.ui.view.ListLoadDataFooterView;
import player.util.DebugLog;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;
import belbedex.ibo.fm.belbedex.util.http.HttpManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubClassListActivity extends IboAllActivitySuperActivity{
	
	
	private ListView listView;
	ListLoadDataFooterView footerView;
	private View dataView;
	private DataLoadView loadView;
	Button backButton;
	RecommendAdapter adapter; 
	
	private String upActivityTitle;
	String curActivityTitle;
	
	
	
	int pageIndex = 1;	
	/**
	 * Rows per page, passed as the third value of the URL template.
	 */
	private int pageSize = 10;	
	// 要请求的页码
	int requestPage = 1;
	// 是否正在请求数据
	boolean requesting = false;
	// 还有没有更多
	boolean hasMore = true;
	/**
	 * Read from openId in onCreate; 0 if the extra is missing or reading it fails.
	 */
	private int subClassId = 0;
	
	/**
	 * Returns one PageResult for each content entry that has at least one booksSample book, named
	 * after the entry and using the entry's integer id as its count. For
	 * [{id:7,name:"A",booksSample:[b1,b2]},{id:8,name:"B",booksSample:[]}] it holds one
	 * PageResult, A, with count 7 and two books. Returns null for null input, bad JSON, empty
	 * content, or when no entry yields a group.
	 */
	final ArrayList parseSubClassList(String jsonStr){		
		if (jsonStr != null) {
			try 
			{
				JSONObject dataObject = new JSONObject(jsonStr);
				if (dataObject == null) {
					return null;
				}
				JSONArray contentArray = dataObject.getJSONArray("content");
				// An empty content array returns before hasMore is read, so hasMore keeps its old
				// value.
				if (contentArray == null || contentArray.length() <= 0) {
					return null;
				}
				// hasMore is updated before any entry is parsed, so it changes even if every entry
				// is skipped later. If the key is missing, the outer catch returns null and
				// hasMore is left as it was.
				hasMore = dataObject.getBoolean("hasMore");
				int jsonSize = contentArray.length();
				ArrayList dataArray = null;
				for (int index = 0; index < jsonSize; index++) {
					// A bad entry, such as one missing booksSample or name, or holding a book with
					// a missing field, is skipped without affecting the others.
					try {
						JSONObject jsonObject = contentArray.getJSONObject(index);
						if (jsonObject == null) {
							continue;
						}
						JSONArray bookArray = jsonObject.getJSONArray("booksSample");	
						if(bookArray != null && bookArray.length() > 0)
						{
							int itemLen = bookArray.length();
							ArrayList bookItemArray = null;
							for (int j = 0; j < itemLen; j++) {
								JSONObject bookJsonItem = bookArray.getJSONObject(j);
								if(bookJsonItem != null)
								{
									Book book = new Book();
									book.setHeadPortrait(bookJsonItem.getString("headPortrait"));
									book.setId(bookJsonItem.getString("id"));
									book.setName(bookJsonItem.getString("name"));
									if(bookItemArray == null)
									{
										bookItemArray = new ArrayList();
									}
									bookItemArray.add(book);
								}
							}
							if(bookItemArray != null)
							{
								PageResult pageResultItem = new PageResult();
								pageResultItem.setList(bookItemArray);
								pageResultItem.setName(jsonObject.getString("name"));
								pageResultItem.setCount(jsonObject.getInt("id"));
								if (dataArray == null) {
									dataArray = new ArrayList();
								}
								dataArray.add(pageResultItem);
							}
						}
					} catch (Exception e) {
					}

				}

				return dataArray;
			} catch (Exception e) {
				DebugLog
						.logError("RecommendFragment analysisRecommendJson err:"
								+ e);
			}
			return null;
		}
		return null;
	}
	
	
	
	/**
	 * Full-screen loading state, used only for the first page.
	 */
	private void showLoadView(){
		dataView.setVisibility(View.GONE);
		loadView.showLoading();
		loadView.setContainerVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the list and shows the network-error state of the load view.
	 */
	final void showErrorView(){
		dataView.setVisibility(View.GONE);
		loadView.showNetworkError();
		loadView.setContainerVisibility(View.VISIBLE);
	}
	final void showDataView(){
		dataView.setVisibility(View.VISIBLE);
		loadView.setContainerVisibility(View.GONE);
	}
	
	
	/**
	 * Requests the page in requestPage. Page 1 covers the screen with the load view and resets the
	 * footer; any later page keeps the list visible and puts the footer in its loading state. A
	 * null URL template sends nothing and leaves requesting unchanged.
	 */
	final void startSubClassRequest(){
		if(!requesting || hasMore){
			// 使用url
			String urlFormat = ApiUrls.getCategoryPageUrl();
			if(urlFormat != null){
				// For subClassId 12, requestPage 3 and pageSize 10, the template receives 12, 3
				// and 10 in that order.
				String resultUrl = String.format(urlFormat, subClassId,requestPage,pageSize);
				DebugLog
						.logVerbose("startSubClassListRequest url:" + resultUrl);
				requesting = true;
				if(requestPage == 1){
					// 第一次加载页面
					showLoadView();
					footerView.reset();
				}else{//底部加载数据
					footerView.startLoadNext();
				}
				HttpManager.getInstance().getAsync(resultUrl,
						new SubClassListLoadHandler(this));
			}
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subclass);
		// Failures while reading the extras are swallowed, leaving subClassId at 0 and both titles
		// null.
		try {
			Intent openIntent = getIntent();
			subClassId = openIntent.getIntExtra("openId", 0);
			upActivityTitle = openIntent.getStringExtra("upActivityTitle");
			curActivityTitle = openIntent.getStringExtra("curActivityTitle");
		} catch (Exception e) {
		}
		backButton = (Button) findViewById(R.id.navigationBar_backButton);
		View editButton = findViewById(R.id.navigationBar_editButton);
		TextView titleText = (TextView) findViewById(R.id.navigationBar_titleText);
		backButton.setOnClickListener(new SubClassListCloseClickListener(this));
		editButton.setVisibility(View.GONE);
		// The back button shows the previous screen's title when one was passed.
		if(upActivityTitle != null){
			backButton.setText(upActivityTitle);
		}
		if(curActivityTitle != null){
			titleText.setText(curActivityTitle);
		}
		View recommendLoadView = findViewById(R.id.recommendLoadView);
		loadView = new DataLoadView(recommendLoadView,this);
		// SubClassListRefreshCallback receives the load view's events, such as a retry after an
		// error.
		loadView.setDataLoadListener(new SubClassListRefreshCallback(this));
		dataView = findViewById(R.id.recommendDataView);
		listView = (ListView) dataView.findViewById(R.id.recommendDataView_ListView);
		adapter = new RecommendAdapter(this);
		adapter.setListener(new SubClassListCallback(this));
		LinearLayout footerLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.layout_load_data_list_footer, null);
		// The footer is added before setAdapter, which older Android list views require.
		listView.addFooterView(footerLayout);
		footerView = new ListLoadDataFooterView(footerLayout);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new SubClassListScrollListener(this));
		// requestPage is still 1 here, so the first request shows the full-screen loader.
		startSubClassRequest();
		
	}
	
}

/*
 * Book search screen. Typed keywords reach startSearch through the listener classes; it records
 * the keyword in local history, shows the loading view and sends an HTTP GET answered by
 * SearchBookResponseHandler. parseSearchResult turns the reply into up to two groups, books first
 * and then items. The show methods switch between history, results, loading, error and empty
 * states by toggling the two data views and the load view's container. History is read from
 * SearchHistoryDao on create and again each time it is shown.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter.SearchHistoryAdapter;
import belbedex.ibo.fm.belbedex.adapter.SearchResultAdapter;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderListView;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import player.util.DebugLog;
import app.util.db.SearchHistoryDao;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;
import belbedex.ibo.fm.belbedex.util.http.HttpManager;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchBookActivity extends IboAllActivitySuperActivity{
	EditText searchEditText;
	ImageButton clearButton;
	Button cancelButton;
	private DataLoadView loadView;
	private View searchDataView ,historyDataView;
	PinnedHeaderListView searchListView;
	private ListView historyListView;
	SearchResultAdapter searchAdapter;
	SearchHistoryAdapter historyAdapter;
	//用户输入的搜索条件
	String keyword;
	/**
	 * startSearch sets this before a request goes out, and later searches return early until it is
	 * cleared.
	 */
	boolean requesting;
	private SearchBookClickListener clickListener;
	/**
	 * Created lazily by loadHistory; startSearch calls it directly, so loadHistory must have run
	 * first, which onCreate ensures.
	 */
	SearchHistoryDao historyStore;
	
	/**
	 * Returns a list of lists: an ArrayList of Book from content.itemResult.books, then an
	 * ArrayList of Item from content.itemResult.items, each added only if it has at least one
	 * entry. For 2 books and no items the result is [[book1, book2]]; with only items, the item
	 * list sits at index 0, so position alone does not tell the groups apart.
	 */
	final ArrayList parseSearchResult(String jsonStr){
		if(jsonStr == null){
			return null;
		}
		JSONObject dataObject = null;
		try {
			dataObject = new JSONObject(jsonStr);
			if(dataObject == null){
				return null;
			}
			// getJSONObject throws when a key is absent, so a missing content or itemResult ends
			// in the outer catch, which logs and returns null.
			JSONObject content = dataObject.getJSONObject("content");
			if(content == null){
				return null;
			}
			JSONObject bookResult = content.getJSONObject("itemResult");
			if(bookResult == null){
				return null;
			}
			ArrayList result = null;
			// Any missing field in any book aborts this block and drops the books already parsed,
			// but the items block below still runs.
			try {
				// 有书的搜索结果
				JSONArray books = bookResult.getJSONArray("books");
				if(books != null && books.length() > 0){
					int len = books.length();
					ArrayList bookItemArray = null;
					for (int i = 0; i < len; i++) {
						JSONObject bookItem = books.getJSONObject(i);
						if(bookItem != null){
							Book book = new Book();
							book.setId(bookItem.getString("bookId"));
							book.setName(bookItem.getString("bookName"));
							book.setEpisodes(bookItem.getInt("bookEpisodes"));
							book.setBookIndex(bookItem.getInt("bookIndex"));
							book.setHeadPortrait(bookItem.getString("bookHeadportrait"));
							if(bookItemArray == null){
								bookItemArray = new ArrayList();
							}
							bookItemArray.add(book);
						}
					}
					if(bookItemArray != null){
						if(result == null){
							result = new ArrayList();
						}
						result.add(bookItemArray);
					}
				}
			} catch (Exception e) {}
			// Same pattern for items: one bad entry discards every item, while books already added
			// stay in the result.
			try {
				// 有集的搜索结果
				JSONArray items = bookResult.getJSONArray("items");
				if(items != null && items.length() > 0){
					int len = items.length();
					ArrayList itemArray = null;
					for (int i = 0; i < len; i++) {
						JSONObject item = items.getJSONObject(i);
						if(item != null){
							Item newItem = new Item();
							newItem.setName(item.getString("itemName"));
							newItem.setBookId(item.getString("bookId"));
							newItem.setId(item.getString("itemId"));
							newItem.setSize(item.getString("itemSize"));
							if(itemArray == null){
								itemArray = new ArrayList();
							}
							itemArray.add(newItem);
						}
					}
					if(itemArray != null){
						if(result == null){
							result = new ArrayList();
						}
						result.add(itemArray);
					}
				}
			} catch (Exception e) {}
			// Null when neither array produced an entry.
			return result;
		} catch (Exception e) {
			DebugLog
					.logError("analysisSearchResultJson err:" + e);
		}
		return null;
	}
	
	
	/**
	 * Replaces the history adapter's items with the stored list and redraws it, creating
	 * historyStore on first use.
	 */
	final void loadHistory(){
		if(historyStore == null){
			historyStore = new SearchHistoryDao();
		}
		historyAdapter.items = historyStore.getSearchHistoryList();
		historyAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Hides both data views while the spinner shows.
	 */
	private void showLoadingState(){
		searchDataView.setVisibility(View.GONE);
		historyDataView.setVisibility(View.GONE);
		loadView.showLoading();
		loadView.setContainerVisibility(View.VISIBLE);
	}
	
	final void showSearchData(){
		searchDataView.setVisibility(View.VISIBLE);
		historyDataView.setVisibility(View.GONE);
		loadView.setContainerVisibility(View.GONE);
	}
	
	/**
	 * History is reloaded first, so a keyword just added by startSearch appears when the list
	 * comes back.
	 */
	final void showHistoryData(){
		loadHistory();
		searchDataView.setVisibility(View.GONE);
		historyDataView.setVisibility(View.VISIBLE);
		loadView.setContainerVisibility(View.GONE);
	}
	
	final void showLoadFailed(){
		searchDataView.setVisibility(View.GONE);
		historyDataView.setVisibility(View.GONE);
		loadView.showNetworkError();
		loadView.setContainerVisibility(View.VISIBLE);
	}
	
	/**
	 * Used when a search returns nothing; it differs from showLoadFailed only in the load view's
	 * message.
	 */
	final void showEmptyResult(){
		searchDataView.setVisibility(View.GONE);
		historyDataView.setVisibility(View.GONE);
		loadView.showNoSearchResult();
		loadView.setContainerVisibility(View.VISIBLE);
	}
	
	
	
	/**
	 * Does nothing while a request is running or when keyword is null or empty. The keyword is
	 * URL-encoded as UTF-8 into the search URL template, so for "a b" the placeholder receives
	 * "a+b".
	 */
	final void startSearch(){
		if(!requesting && (keyword != null && keyword.length() > 0) ){
			String requestUrlFormat = ApiUrls.getSearchUrl();
			String searchUrl = null;
			try {
				searchUrl = String.format(requestUrlFormat, URLEncoder.encode(keyword, "utf-8"));
				if(searchUrl == null){
					return;
				}
			} catch (Exception e) {
				DebugLog
						.logError("req SearchBookList err:" + e);
				return;
			}
			DebugLog.logVerbose("searchBookList reqUrl:"+searchUrl);
			// 先添加到本地
			historyStore.addSearchHistory(keyword);
			// Set before the request is sent, so any further call returns early until the flag is
			// cleared.
			requesting = true;
			showLoadingState();
			// The reply is handled by SearchBookResponseHandler, which receives this activity.
			HttpManager.getInstance().getAsync(searchUrl,
					new SearchBookResponseHandler(this));
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_search_book);
		
		searchEditText = (EditText) findViewById(R.id.searchNavBar_searchEditText);
		searchEditText.setFocusable(true);
		searchEditText.addTextChangedListener(new SearchBookTextWatcher(this));
		searchEditText.setOnKeyListener(new SearchBookKeyListener(this));
		clickListener = new SearchBookClickListener(this);
		clearButton = (ImageButton) findViewById(R.id.searchNavBar_searchClearButton);
		clearButton.setOnClickListener(clickListener);
		cancelButton = (Button) findViewById(R.id.searchNavBar_cancelButton);
		cancelButton.setOnClickListener(clickListener);
		
		// This local View has the same name as the loadView field, so the field is assigned
		// through this.
		View loadView = findViewById(R.id.bookList_loadView);
		this.loadView = new DataLoadView(loadView, this);
		this.loadView.setDataLoadListener(new SearchBookCallback(this));
		
		searchDataView = findViewById(R.id.bookList_searchDataView);
		searchListView = (PinnedHeaderListView) searchDataView.findViewById(R.id.bookList_searchDataListView);
		searchAdapter = new SearchResultAdapter(this);
		searchListView.setAdapter(searchAdapter);
		// Result rows and history rows use different click listeners.
		searchListView.setOnItemClickListener(new SearchResultItemClickListener(this));
		
		historyDataView = findViewById(R.id.bookList_historyLDataView);
		historyListView = (ListView) historyDataView.findViewById(R.id.bookList_historyLDataListView);
		historyAdapter = new SearchHistoryAdapter(this);
		// SearchHistoryListener handles the history adapter's own events, separately from row
		// clicks.
		historyAdapter.setListener(new SearchHistoryListener(this));
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new SearchBookItemClickListener(this));
		//  首先加载历史数据
		loadHistory();
		
	}

	
	

	
	
	
}

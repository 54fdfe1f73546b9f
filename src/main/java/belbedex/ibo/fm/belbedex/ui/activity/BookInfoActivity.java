/*
 * Shows one book's details in a ViewPager under a header view, and loads the book and its items
 * page by page through BookDataCenter. onCreate reads the launch extras and splits openId into
 * bookId and an optional itemId. It then retains the book, wires the pager adapter and header
 * callbacks, and registers notification listeners. Last, it starts a load thread and schedules a
 * refresh task 500 ms later. onDestroy releases the book and removes the same listener under the
 * same bookId, so both must stay unchanged between the two calls.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter2.BookInfoPagerAdapter;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.BookRequest;
import belbedex.ibo.fm.belbedex.enums.RequestBookInfoType;
import belbedex.ibo.fm.belbedex.ui.view.BookInfoHeaderView;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import player.util.DebugLog;
import player.util.MainHandler;
import player.util.NotificationCenter;
import player.util.ScreenUtils;
import app.util.db.CollectDao;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 书籍详情页面。
 */
public class BookInfoActivity extends IboAllActivitySuperActivity {

	/**
	 * The raw id from the launch intent: either a bare book id, or book and item ids joined by
	 * colons.
	 */
	private String openId;
	private View dataView;
	private DataLoadView loadingView;
	ViewPager viewPager;
	private BookInfoNotificationListener eventListener;
	Button backButton;
	BookInfoHeaderView mainView;
	private String upActivityTitle;
	int headerHeightPx;
	BookInfoPagerAdapter pagerAdapter;

	Book book;
	RequestBookInfoType requestType;
	String bookId;
	ArrayList itemList;
	String itemId = null;
	HashMap itemStateMap = null;
	/**
	 * Playback start time taken from the intent extra; it is -1 when the extra is absent.
	 */
	int initPlayTime = -1;
	int loadsDone = 0;
	boolean fromPlayback = false;

	int startPosition = 0;
	// 列表加载到第几页的
	int fallbackPosition = 0;
	/**
	 * The answer hasNextItem gives while maxIndex is still -1.
	 */
	boolean hasMoreFallback = false;

	CollectDao bookDatabase;
	ShareContent shareContent;
	ShareContent shareContentWithUrl;
	UMImage shareImage;
	private boolean shareInitialized = false;
	SHARE_MEDIA[] shareMediaList = null;

	/**
	 * These index fields use -1 to mean unset; hasNextItem checks maxIndex against -1.
	 */
	int currentIndex = -1;
	int previousIndex = -1;
	private int maxIndex = -1;
	int pendingIndex = -1;

	BookInfoPageChangeListener pageChangeListener;

	void initShareContent() {
		// Runs at most once, and only after book is set. A call made before the book loads does
		// nothing and can be repeated later.
		if (shareInitialized || this.book == null) {
			return;
		}
		shareInitialized = true;
		shareImage = new UMImage(this, book.getHeadPortrait());
		shareMediaList = new SHARE_MEDIA[] { SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS, };

		// Built from the book id and used as the target of both share contents.
		String shareUrl = "http://203.0.113.10/share?wd=" + book.getId();

		shareContent = new ShareContent();
		shareContent.mTitle = book.getName();
		shareContent.mText = String.format("我正在爱播FM收听【%s】，你也来听听吧！", book.getName());
		shareContent.mTargetUrl = shareUrl;
		shareContent.mMedia = shareImage;

		// Differs from shareContent only in that its text ends with the share URL.
		shareContentWithUrl = new ShareContent();
		shareContentWithUrl.mTitle = book.getName();
		shareContentWithUrl.mText = String.format("我正在爱播FM收听【%s】，你也来听听吧！ ", book.getName()) + shareUrl;
		shareContentWithUrl.mTargetUrl = shareUrl;
		shareContentWithUrl.mMedia = shareImage;
	}

	private void parseIntentExtras() {
		boolean parsed = false;
		// 解析openId( xx:yy:zz形式)
		try {
			// Only the first two parts are used, so "12:34:5" gives bookId "12" and itemId "34". A
			// null openId throws here and is caught, which falls through to the bare-id branch.
			String[] components = openId.split(":");
			if (components != null && components.length > 1) {
				parsed = true;
				bookId = components[0];
				itemId = components[1];
			}
		} catch (Exception e) {
		}

		// Without an item id the load starts from page 1: openId "12" gives bookId "12" and
		// fallbackPosition 1.
		if (!parsed) {
			bookId = openId;
			fallbackPosition = 1;
		}

		// bookDatabase is created here, so refreshCollectState needs this method to have run
		// first.
		bookDatabase = new CollectDao();
	}

	private void startLoadThread() {
		new BookInfoLoadThread(this).start();
	}

	void postUiUpdate() {
		MainHandler.getMainHandler().post(new BookInfoSetupRunnable(this));
	}

	private void showLoading() {
		dataView.setVisibility(View.GONE);
		loadingView.showLoading();
		loadingView.setContainerVisibility(View.VISIBLE);
	}

	void showEmptyState() {
		dataView.setVisibility(View.GONE);
		loadingView.showNetworkError();
		loadingView.setContainerVisibility(View.VISIBLE);
	}

	void showContent() {
		dataView.setVisibility(View.VISIBLE);
		loadingView.setContainerVisibility(View.GONE);
	}

	void refreshCollectState() {
		// Queries the database on the calling thread. An icon update is posted to the main handler
		// only when the book is collected; an uncollected book posts nothing.
		boolean isCollect = bookDatabase.isCollected(book);
		if (isCollect) {
			MainHandler.getMainHandler().post(new BookInfoCollectIconRunnable(this, isCollect));
		}
	}

	void requestBookInfo() {
		// startPosition is used when it is positive; otherwise fallbackPosition is used.
		int position = startPosition > 0 ? startPosition : fallbackPosition;
		// Nothing is requested when the position is 0 and there is no itemId. For example, openId
		// "12" sends GetDataType_openBook for page 1, and "12:34" sends
		// GetDataType_openBookAtItemId with page 0. Once book is set, every call sends
		// GetDataType_getItems.
		if (position > 0 || itemId != null) {
			if (book == null) {
				if (itemId == null) {
					requestType = RequestBookInfoType.GetDataType_openBook;
				} else {
					requestType = RequestBookInfoType.GetDataType_openBookAtItemId;
				}
			} else {
				requestType = RequestBookInfoType.GetDataType_getItems;
			}

			BookRequest requestItem = new BookRequest();
			requestItem.setReqType(requestType);
			requestItem.setBookId(bookId);
			requestItem.setReqItemId(itemId);
			requestItem.setReqPage(position);
			// The first load shows the full-screen loading view; later loads only add the book's
			// sort sequence to the request.
			if (book == null) {
				showLoading();
				pagerAdapter.startFooterLoading();
			} else {
				requestItem.setBookSort(book.getSequence());
				pagerAdapter.isFooterLoading();
			}
			// Passes this activity to the loader together with the request.
			BookDataCenter.getInstance().loadBookInfo(requestItem, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_info);
		Intent launchIntent = getIntent();
		if (launchIntent != null) {
			try {
				openId = launchIntent.getStringExtra("openId");
				upActivityTitle = launchIntent.getStringExtra("upActivityTitle");
				initPlayTime = launchIntent.getIntExtra("initPlayTime", -1);
				DebugLog.logVerbose("BookInfoActivity upActivityTitle:" + upActivityTitle);
			} catch (Exception e) {
			}

			try {
				String openSrc = launchIntent.getStringExtra("openSrc");
				if ("playback".equals(openSrc)) {
					fromPlayback = true;
				}
			} catch (Exception e) {
			}
		}
		// Must run before retainBook, the pager adapter and the listener registration, because all
		// of them use bookId.
		parseIntentExtras();
		BookDataCenter.getInstance().retainBook(bookId);

		// initView
		backButton = (Button) findViewById(R.id.navigationBar_backButton);
		View editButton = findViewById(R.id.navigationBar_editButton);
		View titleText = findViewById(R.id.navigationBar_titleText);

		editButton.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		backButton.setOnClickListener(new BookInfoCloseClickListener(this));
		if (upActivityTitle != null) {
			backButton.setText(upActivityTitle);
		}

		View contentView = findViewById(R.id.bookInfo_loadView);
		loadingView = new DataLoadView(contentView, this);
		loadingView.setDataLoadListener(new BookInfoRefreshCallback(this));

		dataView = findViewById(R.id.bookInfo_dataView);
		viewPager = (ViewPager) findViewById(R.id.bookInfo_viewPager);
		mainView = new BookInfoHeaderView(this);
		mainView.setActionListener(new BookInfoShareCallback(this));
		mainView.setTabListener(new BookInfoPageCallback(this));

		headerHeightPx = ScreenUtils.dp2px(132.0F);
		pagerAdapter = new BookInfoPagerAdapter(this, viewPager, bookId);
		pagerAdapter.setHeaderHeight(headerHeightPx);
		pagerAdapter.setPositionListener(new BookInfoScrollCallback(this));
		pagerAdapter.setScrollListener(new BookInfoListScrollListener(this));
		pagerAdapter.setItemClickListener(new BookInfoPlayCallback(this));
		viewPager.setAdapter(pagerAdapter);
		pageChangeListener = new BookInfoPageChangeListener(this);
		viewPager.addOnPageChangeListener(pageChangeListener);

		eventListener = new BookInfoNotificationListener(this);
		// Registered before the load thread starts; onDestroy removes each of these using the same
		// listener object.
		NotificationCenter.addRequestBookInfoListener(eventListener);
		NotificationCenter.addPlayItemStateListener(bookId, eventListener);
		NotificationCenter.addPlayMusicChangerListener(eventListener);

		startLoadThread();
		MainHandler.getMainHandler().postDelayed(new BookInfoRefreshTask(this), 500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands activity results to the share SDK so that share flows started from this screen
		// receive them.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the retainBook call made in onCreate.
		BookDataCenter.getInstance().releaseBook(bookId);
		NotificationCenter.removeRequestBookInfoListener(eventListener);
		NotificationCenter.removePlayItemStateListener(bookId, eventListener);
		NotificationCenter.removePlayMusicChangerListener(eventListener);
	}

	final void showCollectionToast(boolean currentState) {
		String titleText = "";
		// true means the book was just collected and false means collection was removed; the text
		// is shown in a centred custom toast.
		if (currentState) {
			titleText = "添加收藏成功";
		} else {
			titleText = "取消收藏成功";
		}
		LayoutInflater inflate = this.getLayoutInflater();
		View view = inflate.inflate(R.layout.layout_collection_toast, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.collectionToast_titleText);
		titleTextView.setText(titleText);
		Toast toast = new Toast(this);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public boolean hasNextItem() {
		// While maxIndex is -1 the answer comes from hasMoreFallback. Otherwise currentIndex 3
		// with maxIndex 4 gives true, and currentIndex 4 with maxIndex 4 gives false.
		if (maxIndex == -1) {
			return hasMoreFallback;
		}
		return currentIndex + 1 <= maxIndex;
	}
}

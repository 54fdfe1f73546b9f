/*
 * Builds the settings list with a SettingAdapter, wires its switches and item taps, then starts a
 * SettingLoadThread for the cache information. getCacheSize formats the image pipeline's main disk
 * cache size. deleteItem blanks an item's icon and clears the cache on a CacheClearThread.
 * checkUpdate asks UmengUpdateAgent for a newer version with its auto popup turned off, and
 * showUpdateResult turns the answer into an alert. Only the latest AlertView is held in the field,
 * and the back key dismisses a showing alert before the screen can close.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter3.SettingAdapter;
import belbedex.ibo.fm.belbedex.entity.detail.SettingItem;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import belbedex.ibo.fm.belbedex.ui.alertview.AlertView;
import belbedex.ibo.fm.belbedex.ui.alertview.AlertView.Style;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderListView;
import belbedex.ibo.fm.belbedex.ui.view.LoadingView;
import app.util.db.SettingDao;

import java.math.BigDecimal;

public class SettingActivity extends IboAllActivitySuperActivity {
	private String upTitle;

	LoadingView loadingView;

	Button backButton;
	private Button editButton;

	private PinnedHeaderListView listView;
	SettingAdapter adapter;

	private SettingBackClickListener clickListener;

	private AlertView alertView;

	// 设置页面数据库
	SettingDao settingDao;

	/**
	 * 获取图片缓存大小，按 K/M/G 格式化
	 */
	final String getCacheSize() {
		// The size steps down by 1024 at each tier: under 1000 K stays in K, under 1000 M uses M,
		// and anything larger uses G, each rounded half up to one decimal. For example, 1536000
		// bytes is 1500 K, which becomes 1.46484375 M and is shown as 1.5M; 2048 bytes gives 2.0,
		// which is shown as 2K.
		String suffix = "K";
		String cacheSize = "0K";
		Long cacheSizeLong=new Long(0);
		// Any failure from the image pipeline leaves the result at 0K.
		try {
			cacheSizeLong=Long.valueOf(com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainDiskStorageCache().getSize());
			float size=cacheSizeLong/1024f;
			BigDecimal tempBigDecimal=new BigDecimal(size);
			if (size < 1000) 
			{
				size = tempBigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
				int wholeSize = (int) size;
				// A whole value drops the trailing .0 by printing the int instead of the float.
				if (size == wholeSize)
				{
					cacheSize = wholeSize + suffix;
				}
				else 
					cacheSize = size + suffix;
			}else {
				size=size/1024;
				tempBigDecimal=new BigDecimal(size);
				if (size < 1000) 
				{
					size = tempBigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
					int wholeSize = (int) size;
					if (size == wholeSize)
					{
						cacheSize = wholeSize + "M";
					}
					else 
						cacheSize = size + "M";
				}
				else {
					size=size/1024;
					tempBigDecimal=new BigDecimal(size);
					size = tempBigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
					int wholeSize = (int) size;
					if (size == wholeSize)
					{
						cacheSize = wholeSize + "G";
					}
					else 
						cacheSize = size + "G";
				}
			}
		} catch (Exception e) {
			
		}
		return cacheSize;
		
	}

	/**
	 * The field is cleared only when the alert was showing; a hidden alert stays referenced until
	 * the next alert replaces it.
	 */
	private void dismissAlert() {
		if ((alertView != null) && (alertView.isShowing()))
		{
			alertView.dismiss();
			alertView = null;
		}
	}

	final void checkUpdate() {
		loadingView.show("检查更新中...");
		// With the auto popup off, the SDK shows no dialog of its own and reports only to
		// UmengUpdateCallback.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateCallback(this));
		UmengUpdateAgent.update(this);
	}

	private void loadCacheInfo() {
		SettingLoadThread thread = new SettingLoadThread(this);
		thread.start();
	}

	/**
	 * 显示更新结果
	 * 
	 * @param updateStatus -1 检查失败，0 已是最新版本，1 有新版本
	 */
	void showUpdateResult(int updateStatus) {
		dismissAlert();
		String title = "";
		String cancelButton = "";
		String[] otherButton = null;

		// Any status other than 1, 0 or -1 returns after the dismissal above without showing
		// anything.
		switch (updateStatus) {
		case 1: // has update
			title = "检查到新版本，是否更新？";
			cancelButton = "取消";
			otherButton = new String[] { "确定" };
			break;
		case 0: // has no update
			title = "当前已经是最新版本。";
			cancelButton = "确定";
			break;
		case -1:
			title = "检查更新失败，请稍后再试";
			cancelButton = "确定";
			break;
		default:
			return;
		}

		// Skipped while the activity is finishing, so a late update answer does not open a dialog
		// on a closing screen.
		if (!isFinishing()) {
			alertView = new AlertView("提示", title, cancelButton, null,
					otherButton, this, Style.Alert, null);
			alertView.show();
		}
	}

	private void showAlert(String title, String message) {
		if (title == null || message == null)
			return;

		// 清空上次的Alert框
		if (!isFinishing()) {
			dismissAlert();
			alertView = new AlertView(title, message, "确定", null, null, this,
					Style.Alert, null);
			alertView.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A 1001 result may carry returnTitle and returnMessage, and an alert appears only when
		// both are present.
		case 1001:
			if (resultCode == RESULT_OK && data != null) {
				String title = null, message = null;
				try {
					title = data.getStringExtra("returnTitle");
					message = data.getStringExtra("returnMessage");
				} catch (Exception e) {
				}
				if (title != null && message != null)
					showAlert(title, message);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		Intent intent = this.getIntent();
		if (intent != null) {
			try {
				upTitle = intent.getStringExtra("upActivityTitle");
			} catch (Exception e) {
			}
		}
		backButton = (Button) this.findViewById(R.id.navigationBar_backButton);
		editButton = (Button) this.findViewById(R.id.navigationBar_editButton);
		TextView titleText = (TextView) this
				.findViewById(R.id.navigationBar_titleText);

		titleText.setText("设置");

		if (upTitle != null)
			backButton.setText(upTitle);

		clickListener = new SettingBackClickListener(this);
		backButton.setOnClickListener(clickListener);
		// The edit button is hidden, so the back button is the only one given a click listener.
		editButton.setVisibility(View.GONE);

		listView = (PinnedHeaderListView) this
				.findViewById(R.id.settingActivity_listView);
		listView.addFooterView(getLayoutInflater().inflate(
				R.layout.layout_user_listsection_header_15, null));
		this.adapter = new SettingAdapter(this);
		adapter.setCheckedListener(new SettingSwitchChangeListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SettingItemClickListener(this));
		loadingView = new LoadingView(
				this.findViewById(R.id.settingActivity_senddataLoading));

		loadCacheInfo();
	}

	/**
	 * The icon is cleared and the list redrawn before CacheClearThread starts, so the row updates
	 * without waiting for the clear to finish.
	 */
	void deleteItem(SettingItem item)
	{
		item.setIconUrl(null);
		adapter.notifyDataSetChanged();
		new CacheClearThread(this, item).start();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.unregister();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first key-down of a back press dismisses a showing alert and consumes the
			// event. Repeated presses, and presses with no alert showing, fall through to the
			// default handling, which closes the screen.
			if (event.getRepeatCount() == 0) {
				if (alertView != null && alertView.isShowing()) {
					// 如果存在alert框，点击back键后销毁alert框
					dismissAlert();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

}

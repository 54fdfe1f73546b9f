/*
 * Collects a free-text suggestion and leaves sending it to SuggestClickListener, which handles
 * back and send taps. The navigation bar's edit button is relabelled as send. showAlert, isSuccess
 * and loadingView are package-visible helpers for reporting a send result, and alertView holds at
 * most the one alert this screen opened.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import belbedex.ibo.fm.belbedex.ui.alertview.AlertView;
import belbedex.ibo.fm.belbedex.ui.alertview.AlertView.Style;
import belbedex.ibo.fm.belbedex.ui.view.LoadingView;

import org.json.JSONObject;

public class SuggestActivity extends IboAllActivitySuperActivity {
	
	/**
	 * 从上级激活的名字
	 */
	private String upActivityTitle;
	
	/**
	 * 返回按钮
	 */
	Button backButton;
	
	/**
	 * 发送按钮
	 */
	Button sendButton;
	
	/**
	 * 加载中
	 */
	LoadingView loadingView;
	
	/**
	 * 点击事件
	 */
	private SuggestClickListener clickListener;
	
	/**
	 * 编辑框
	 */
	EditText suggestEditText;
	
	/**
	 * 警告框
	 */
	private AlertView alertView;
	
	/**
	 * 隐藏警告框
	 */
	private void dismissAlert() {
		// Clears alertView only when the dialog was showing; otherwise the old reference stays
		// until showAlert replaces it.
		if (alertView != null && alertView.isShowing()) {
			alertView.dismiss();
			alertView = null;
		}
	}
	
	/**
	 * 显示警告框
	 */
	final void showAlert(String text) {
		// Closes any showing alert before opening the new one, and creates nothing once the
		// activity is finishing.
		dismissAlert();
		if (!isFinishing()) {
			alertView = new AlertView("提示", text, "确定", null, null, this, Style.Alert, null);
			alertView.show();
		}
	}
	
	/**
	 * 分析 返回值 是否 success
	 */
	final boolean isSuccess(String result) {
		// Parses result as JSON and answers true only for a msg value of exactly success. A reply
		// like {"msg":"error"}, a reply with no msg key, non-JSON text or null all yield false,
		// because each exception is caught.
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				if (json != null) {
					String msg = json.getString("msg");
					if (msg != null && msg.equals("success")) {
						return true;
					}
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		Intent intent = getIntent();
		if (intent != null) {
			try {
				upActivityTitle = intent.getStringExtra("upActivityTitle");
			} catch (Exception e) {
			}
		}
		backButton = (Button) findViewById(R.id.navigationBar_backButton);
		// The send button is the layout's edit button under a new label.
		sendButton = (Button) findViewById(R.id.navigationBar_editButton);
		TextView titleView = (TextView) findViewById(R.id.navigationBar_titleText);
		if (upActivityTitle != null) {
			backButton.setText(upActivityTitle);
		}
		titleView.setText("建议反馈");
		clickListener = new SuggestClickListener(this);
		backButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		sendButton.setText("发送");
		suggestEditText = (EditText) findViewById(R.id.suggest_suggestTest);
		suggestEditText.setFocusable(true);
		loadingView = new LoadingView(findViewById(R.id.suggest_senddataLoading));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// The first back press closes a showing alert and stops there; with no alert showing, or
		// on key repeats, the default back behaviour applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && e.getRepeatCount() == 0) {
			if (alertView != null && alertView.isShowing()) {
				dismissAlert();
				return true;
			}
		}
		return super.onKeyDown(keyCode, e);
	}
	
}

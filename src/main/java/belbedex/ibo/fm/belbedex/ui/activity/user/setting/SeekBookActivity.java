/*
 * Lets the user request a book by giving its name, author and contact details. onCreate binds the
 * three input fields, turns the navigation bar's edit button into a send button, and sends back
 * and send taps to SeekBookClickListener. showAlert, isSuccess and loadingView are package-visible
 * helpers for reporting a send result. Only one alert is kept in alertView, and a back press
 * closes it before the screen can be left.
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

public class SeekBookActivity extends IboAllActivitySuperActivity {
	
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
	private SeekBookClickListener clickListener;
	
	/**
	 * 书名
	 */
	EditText bookNameEditText;
	
	/**
	 * 作者
	 */
	EditText authorEditText;
	
	/**
	 * 联系方式
	 */
	EditText contactEditText;
	
	/**
	 * 警告框
	 */
	private AlertView alertView;
	
	/**
	 * 隐藏警告框
	 */
	private void dismissAlert() {
		// The reference is dropped only after a showing dialog is closed; a dialog that is not
		// showing stays referenced until it is replaced.
		if (alertView != null && alertView.isShowing()) {
			alertView.dismiss();
			alertView = null;
		}
	}
	
	/**
	 * 显示警告框
	 */
	final void showAlert(String text) {
		// Any showing alert is closed first, so at most one is on screen, and no new alert is
		// created once the activity is finishing.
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
		// Returns true only when result parses as a JSON object whose msg string equals success,
		// so {"msg":"success"} gives true and {"msg":"fail"} gives false. Null input, text that is
		// not JSON, and a missing msg key (getString throws) all give false.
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
		setContentView(R.layout.activity_seekbook);
		Intent intent = getIntent();
		if (intent != null) {
			try {
				upActivityTitle = intent.getStringExtra("upActivityTitle");
			} catch (Exception e) {
			}
		}
		backButton = (Button) findViewById(R.id.navigationBar_backButton);
		// The layout's edit button is reused as the send button, and its label is changed to 发送
		// further down.
		sendButton = (Button) findViewById(R.id.navigationBar_editButton);
		TextView titleView = (TextView) findViewById(R.id.navigationBar_titleText);
		if (upActivityTitle != null) {
			backButton.setText(upActivityTitle);
		}
		titleView.setText("免费求书");
		clickListener = new SeekBookClickListener(this);
		backButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		sendButton.setText("发送");
		bookNameEditText = (EditText) findViewById(R.id.seekBook_bookNameEditText);
		authorEditText = (EditText) findViewById(R.id.seekBook_authorEditText);
		contactEditText = (EditText) findViewById(R.id.seekBook_contactEditText);
		bookNameEditText.setFocusable(true);
		loadingView = new LoadingView(findViewById(R.id.seekBook_senddataLoading));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// A first back press (repeat count 0) while an alert is showing only closes the alert and
		// consumes the key. Repeats from a held key, and presses with no alert showing, fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && e.getRepeatCount() == 0) {
			if (alertView != null && alertView.isShowing()) {
				dismissAlert();
				return true;
			}
		}
		return super.onKeyDown(keyCode, e);
	}
	
}

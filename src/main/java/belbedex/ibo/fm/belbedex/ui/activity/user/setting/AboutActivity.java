/*
 * Shows the app's About screen, with its icon, version name and tappable mail, Weibo and
 * disclaimer rows. onCreate binds the views and sends back, mail, Weibo and disclaimer taps to one
 * AboutClickListener. showDisclaimer opens the disclaimer dialog and keeps it in alertView, so the
 * next call can close it first. A title passed in the upActivityTitle extra relabels the back
 * button.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import belbedex.ibo.fm.belbedex.ui.alertview.AlertView;
import player.util.VersionUtil;

public class AboutActivity extends IboAllActivitySuperActivity {
	
	/**
	 * 从上级激活的名字
	 */
	private String upActivityTitle;
	
	/**
	 * 返回按钮
	 */
	Button backButton;
	
	/**
	 * 编辑按钮
	 */
	private Button editButton;
	
	/**
	 * 点击事件
	 */
	private AboutClickListener clickListener;
	
	/**
	 * APP图标
	 */
	private SimpleDraweeView iconImage;
	
	/**
	 * 标题
	 */
	private TextView titleText;
	
	/**
	 * 版本号
	 */
	private TextView versionText;
	
	/**
	 * 联系我们
	 */
	TextView mailText;
	
	/**
	 * 新浪微博
	 */
	TextView sinaText;
	
	/**
	 * 免责声明
	 */
	TextView protestText;
	
	/**
	 * 警告框
	 */
	private AlertView alertView;
	
	/**
	 * 隐藏警告框
	 */
	private void dismissAlert() {
		// Only a non-null alert that is showing is closed and dropped; otherwise the field is
		// left as it is.
		if (alertView != null && alertView.isShowing()) {
			alertView.dismiss();
			alertView = null;
		}
	}
	
	/**
	 * Closes any showing dialog first, then builds a one-button alert with the disclaimer text and
	 * an accept label. While the activity is finishing, no dialog is created.
	 */
	final void showDisclaimer() {
		dismissAlert();
		if (!isFinishing()) {
			alertView = new AlertView(
					"免责声明",
					"    爱播FM提醒您：在使用爱播FM前，请您务必仔细阅读并透彻理解本声明。您可以选择不使用爱播FM，但如果您使用爱播FM，您的使用行为将被视为对本声明全部内容的认可。"+
					"\n    任何人因使用爱播FM而可能遭致的意外及其造成的损失（包括因下载爱播FM可能链接的第三方网站内容而感染电脑病毒），我们对此概不负责，亦不承担任何法律责任。"+
					"\n    爱播FM禁止制作、复制、发布、传播等具有反动、色情、暴力、淫秽等内容的信息，一经发现，立即删除。若您因此触犯法律，我们对此不承担任何法律责任。"+
					"\n    爱播FM用户、主播自行上传或通过网络收集的资源，我们仅提供一个展示、交流的平台，不对其内容的准确性、真实性、正当性、合法性负责，也不承担任何法律责任。"+
					"\n     任何单位或个人认为爱播FM的内容可能涉嫌侵犯其著作权，请及时向我们提出书面权利通知，并提供身份证明、权属证明及详细侵权情况证明。我们收到上述法律文件后，将会依法尽快处理。"
			, "同意", null, null, this, AlertView.Style.Alert, false, null);
			alertView.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		Intent intent = getIntent();
		// A missing extra, or one that throws while being read, leaves upActivityTitle null, and
		// the back button then keeps its layout text.
		if (intent != null) {
			try {
				upActivityTitle = intent.getStringExtra("upActivityTitle");
			} catch (Exception e) {
			}
		}
		View navigationBar = findViewById(R.id.navigationBar_parent);
		// An alpha of 0 makes the navigation bar fully transparent over this screen's background.
		navigationBar.setBackgroundColor(Color.argb(0, 0, 0, 0));
		backButton = (Button) findViewById(R.id.navigationBar_backButton);
		editButton = (Button) findViewById(R.id.navigationBar_editButton);
		if (upActivityTitle != null) {
			backButton.setText(upActivityTitle);
		}
		// One listener instance is shared by the back button and the three text rows registered
		// below.
		clickListener = new AboutClickListener(this);
		backButton.setOnClickListener(clickListener);
		// The shared navigation bar's edit button has no use on this screen, so it is removed from
		// the layout rather than just hidden.
		editButton.setVisibility(View.GONE);
		iconImage = (SimpleDraweeView) findViewById(R.id.aboutActivity_iconImage);
		titleText = (TextView) findViewById(R.id.aboutActivity_titleText);
		versionText = (TextView) findViewById(R.id.aboutActivity_versionText);
		mailText = (TextView) findViewById(R.id.aboutActivity_mailText);
		sinaText = (TextView) findViewById(R.id.aboutActivity_sinaText);
		protestText = (TextView)findViewById(R.id.aboutActivity_protestText);
		iconImage.setImageURI(Uri.parse("res://belbedex.ibo.fm.belbedex/2130837573"));
		// The shown version is the version name with a V in front, so a version name of 2.1
		// displays as V2.1.
		versionText.setText("V" + VersionUtil.getVersionName(this));
		mailText.setOnClickListener(clickListener);
		sinaText.setOnClickListener(clickListener);
		protestText.setOnClickListener(clickListener);
	}
	
}

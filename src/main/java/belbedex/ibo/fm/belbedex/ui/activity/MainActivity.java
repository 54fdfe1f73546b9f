/*
 * Hosts the app's four tabs and sets up app-wide services the first time it is created. onCreate
 * runs initApp before setContentView, then initTabs, which adds one FragmentTabHost tab per class
 * in fragmentClasses and hands tab choices to a RadioGroup listener. It also resolves the home
 * screen activity so that the back key sends the user home instead of finishing, and registers a
 * remote control receiver. onDestroy undoes the network and remote control registrations, and
 * onPause and onResume report to the analytics agent.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.baidu.android.pushservice.PushManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.update.UmengUpdateAgent;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.ui.activity.main.CategoryFragment;
import belbedex.ibo.fm.belbedex.ui.activity.main.LocalityFragment;
import belbedex.ibo.fm.belbedex.ui.activity.main.RecommendFragment;
import belbedex.ibo.fm.belbedex.ui.activity.main.UserFragment;
import belbedex.ibo.fm.belbedex.ui.activity.playback.PlaybackActivity;
import belbedex.ibo.fm.belbedex.ui.view.IboPlayBallLayout;
import player.util.DebugLog;
import player.util.IboPlayerCenter;
import player.util.MainHandler;
import player.util.ScreenUtils;
import app.util.db.DatabaseHelper;
import app.util.db.DatabaseManager;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;
import belbedex.ibo.fm.belbedex.util.http.QtUrlCenter;
import belbedex.ibo.fm.belbedex.util.network.ConnectionChangeReceiver;
import belbedex.ibo.fm.belbedex.util.network.IboNetworkHelper;
import belbedex.ibo.fm.belbedex.util.playback.IboSRemoteControlEventReceiver;

public class MainActivity extends AppCompatActivity
{
	FragmentTabHost tabHost;
	private RadioGroup tabRadioGroup;
	private ConnectionChangeReceiver networkReceiver;

	/**
	 * Tab order follows this array, and each tab's tag and indicator is its index as text, "0" to
	 * "3".
	 */
	private final Class[] fragmentClasses = {
	        RecommendFragment.class,
	        CategoryFragment.class,
	        LocalityFragment.class,
	        UserFragment.class };

	/**
	 * Runs before setContentView in onCreate. Fresco must be initialised before a layout
	 * containing its image views is inflated, and the main handler and database are set up before
	 * the services that follow.
	 */
	private void initApp()
	{
	    // 主线程主视图handler
	    MainHandler.initMainHandler(this);

	    // 数据库
	    DatabaseManager.initializeInstance(new DatabaseHelper(this));
	    
	    // 下载地址管理器
	    QtUrlCenter.init(MainActivity.this);
	    
	    // 初始化Fresco
	    initImageLoader();
	    
	    // 初始化网络监听
	    initNetworkReceiver();
	    
	    // 文件下载管理器
	    FileDownloadManager.getInstance();
	    
	    // 音频播放器
	    IboPlayerCenter.getInstance().init(this);
	    
	    initShareConfig();
	    initPush();
	    initUpdate();
	}

	private void initImageLoader()
	{
		Fresco.initialize(this);
	}

	private void initUpdate()
	{
	    // 强制每次 onCreate 都自动跟踪App版本更新
	    UmengUpdateAgent.setUpdateOnlyWifi(false);
	    // Because setUpdateOnlyWifi(false) runs first, the update check also runs on mobile data.
	    UmengUpdateAgent.update(this);
	}

	private void initPush()
	{
		PushManager.startWork(this,0,"YOUR_BAIDU_PUSH_API_KEY");
	}

	private void initShareConfig()
	{
	    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
	    PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
	    PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

    /**
     * Stores the current network type first, then unregisters any earlier receiver before
     * registering a new one, so repeated calls never leave two registered.
     */
    private void initNetworkReceiver()
    {
        // 初始化当前网络状态
        IboNetworkHelper.getInstance().refreshNetworkType(this);
        // 初始化网络监听器
        unregisterNetworkReceiver();
        networkReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }
    
    private void unregisterNetworkReceiver()
    {
        // The null check lets initNetworkReceiver and onDestroy both call this without
        // unregistering a receiver that is not registered.
        if (networkReceiver != null)
        {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

	private void initTabs()
	{
		IboPlayBallLayout playBallLayout = (IboPlayBallLayout) this.findViewById(R.id.pb_play_ball_layout);
		if (playBallLayout != null)
			playBallLayout.setMainActivity(this);

		tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		int count = fragmentClasses.length;

		for (int i = 0; i < count; i++)
		{
			// The tag and indicator are both the index string, so code that switches tabs works in
			// these indices.
			TabHost.TabSpec tabSpec = tabHost.newTabSpec("" + i).setIndicator("" + i);
			tabHost.addTab(tabSpec, fragmentClasses[i], null);
		}
		tabRadioGroup = (RadioGroup) this.findViewById(R.id.tab_rg_menu);
		tabRadioGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
		// Starts on the first class in fragmentClasses.
		tabHost.setCurrentTab(0);
	}

	/**
	 * FLAG_ACTIVITY_SINGLE_TOP reuses a PlaybackActivity already at the top instead of stacking
	 * another, and only an enter animation is set.
	 */
	public void openPlayback()
	{
		Intent i = new Intent(this,PlaybackActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.playback_view_open, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.initApp();
		this.setContentView(R.layout.activity_main);
		this.initTabs();

		// Resolved once here and used in onKeyDown. If it is null, the access there throws and
		// back falls through to the default handling.
		homeResolveInfo = this.getPackageManager().resolveActivity(
		        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);

		new ScreenUtils();
		ScreenUtils.getItemWidth(this);

		// Turns off the analytics agent's automatic activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);

		IboSRemoteControlEventReceiver.getInstance().register(this);
	}

	@Override
	protected void onDestroy()
	{
		// The player state is refreshed and the receivers released before super.onDestroy.
		IboPlayerCenter.getInstance().refreshState();
		IboSRemoteControlEventReceiver.getInstance().unregister();

		unregisterNetworkReceiver();

		super.onDestroy();
	}

	// for back to home
	ResolveInfo homeResolveInfo;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		/*
		 * 按返回键
		 * 修改为点击返回键返回Home Screen
		 * 而不是直接退出App
		 */
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Only a first back press, with repeat count 0, reaches here. It starts the resolved
			// home activity as a new task and returns true, leaving this activity running. Any
			// exception falls through to super.onKeyDown.
			try
			{
				ActivityInfo activityInfo = homeResolveInfo.activityInfo;
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				i.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				return true;
			}
			catch (Exception e)
			{
				DebugLog.logError("MainActivity onKeyDown err:" + e);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Paired with the onResume call below for session reporting.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

/*
 * Walks the Settings screen and its sub-pages as a user would: MainActivity, then the User tab and
 * its 设置 row, then whichever row a test taps. Each started intent is checked and turned into a
 * real activity. Rows are found by laying the window out at a fixed size and scanning its visible
 * children for a text, so only rows that fit on screen can be found. Tests share the local stub
 * server, which can be told to fail a path, and the TimerHelper singleton, which is stopped before
 * each test. Several checks read app state directly: SettingDao, BookDataCenter, the Fresco disk
 * cache, the package manager and the network shadow.
 */
package belbedex.ibo.fm.belbedex;

import static belbedex.ibo.fm.belbedex.UserScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import app.util.db.SettingDao;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.ui.activity.playback.PlaybackActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.SettingActivity;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;
import belbedex.stubserver.StubServer;
import player.util.TimerHelper;

/** J48–J55: Settings, reached from the User tab, and its sub-pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	private StubServer server;
	private MainActivity main;

	@Before
	public void server() throws Exception
	{
		server = LocalServer.start();
		// TimerHelper is a singleton shared by every test, so a countdown started in one test
		// would otherwise still run in the next.
		TimerHelper.getInstance().stopTimer();
	}

	// ---- helpers: the user's way in, and what the screen shows ----

	/** MainActivity -> User tab -> "设置" row -> the intent it starts -> SettingActivity, rows loaded. */
	private SettingActivity openSettings() throws Exception
	{
		// main is kept in the field for tests that start the playback page from it or tap 设置
		// again.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_rb_4).performClick();
		// Idling lets the tab switch finish so the User list has its rows before the click.
		shadowOf(Looper.getMainLooper()).idle();
		click(main.findViewById(R.id.mainUser_listView), "设置");
		SettingActivity settings = start(main, SettingActivity.class).get();
		// The Settings rows come in after creation; 检查更新 being present shows the list is filled.
		assertTrue(LocalServer.settle(() -> row(settings, R.id.settingActivity_listView, "检查更新") != null));
		return settings;
	}

	private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls)
	{
		// The next started intent must name cls; building the activity from that same intent gives
		// it the caller's extras.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Lays the screen out (as a 480x1600 window) so list rows exist as views. */
	private static void layout(Activity activity)
	{
		// Pending main-looper work runs first, so adapter changes are in place before measuring.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
		        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		// A ListView has no child views until it is measured and laid out; 1600 px fits the rows
		// used here, while the scroll test shrinks the list to 320 px.
		root.layout(0, 0, 480, 1600);
	}

	/** The list row showing this text, or null. */
	private static View row(Activity activity, int listId, String text)
	{
		layout(activity);
		ListView list = activity.findViewById(listId);
		// Only laid-out children are scanned, so an item scrolled out of view gives null even
		// though the adapter still holds it.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		return null;
	}

	private static void click(ListView list, String text)
	{
		Activity activity = (Activity) list.getContext();
		View row = row(activity, list.getId(), text);
		assertNotNull(text, row);
		// The adapter position is read back from the row view, and the adapter's item id for it is
		// passed with the click.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		// Idling runs what the click posted, such as starting the next activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> screen(Activity activity)
	{
		shadowOf(Looper.getMainLooper()).idle();
		return texts(activity.getWindow().getDecorView());
	}

	private static String valueOf(View row)
	{
		TextView value = row.findViewById(R.id.settingCell_valueText);
		// A hidden value text gives null, which J49 uses to see the cache size give way to the
		// progress bar.
		return value.getVisibility() == View.VISIBLE ? value.getText().toString() : null;
	}

	private static void setNetwork(int type)
	{
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow network is set to connected with the given type, and the connectivity
		// broadcast, delivered by the idle below, tells the app to read it.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
		        true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- jobs ----

	// J48
	@Test
	public void onlyWifiSwitchIsSavedAndRulesThePolicy() throws Exception
	{
		SettingActivity settings = openSettings();
		// On mobile data the policy follows the switch: 0 when only-WiFi is on, 1 when it is off.
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		ToggleButton toggle = row(settings, R.id.settingActivity_listView, "仅WiFi播放和下载")
		        .findViewById(R.id.settingCell_switchToggleButton);
		// The array is built once from the starting state, so the two clicks switch the toggle
		// away and back and both values are checked.
		for (boolean on : new boolean[] { !toggle.isChecked(), toggle.isChecked() })
		{
			toggle.performClick();
			assertTrue(LocalServer.settle(() -> new SettingDao().isOnlyWifi() == on));
			assertTrue(LocalServer.settle(() -> BookDataCenter.getInstance().getNetworkPolicy() == (on ? 0 : 1)));
		}
		// A third click leaves it opposite to its start, so reopening Settings proves a saved
		// value rather than the default.
		toggle.performClick();
		boolean on = toggle.isChecked();
		assertTrue(LocalServer.settle(() -> new SettingDao().isOnlyWifi() == on));
		SettingActivity again = openSettings();
		ToggleButton shown = row(again, R.id.settingActivity_listView, "仅WiFi播放和下载")
		        .findViewById(R.id.settingCell_switchToggleButton);
		assertEquals(on, shown.isChecked());
		// WiFi is set back for the tests that follow.
		setNetwork(ConnectivityManager.TYPE_WIFI);
	}

	// J49
	@Test
	public void clearCacheShowsTheSizeBeforeAndAfter() throws Exception
	{
		openSettings();
		// A 3072-byte entry in Fresco's main disk cache makes the shown size non-zero.
		ImagePipelineFactory.getInstance().getMainDiskStorageCache().insert(new SimpleCacheKey("j49"), out -> out.write(new byte[3072]));
		// Settings is opened a second time so the size is measured after the insert.
		click(main.findViewById(R.id.mainUser_listView), "设置");
		SettingActivity settings = start(main, SettingActivity.class).get();
		assertTrue(LocalServer.settle(() -> row(settings, R.id.settingActivity_listView, "清除缓存") != null));
		String before = valueOf(row(settings, R.id.settingActivity_listView, "清除缓存"));
		// The size is a number with a K suffix; 0K here would mean the inserted entry was not
		// counted.
		assertTrue(before, before.matches("[0-9.]+K") && !before.equals("0K"));
		click(settings.findViewById(R.id.settingActivity_listView), "清除缓存");
		View row = row(settings, R.id.settingActivity_listView, "清除缓存");
		// While clearing, the value text is hidden and the progress bar shown; the value comes
		// back as 0K once the clear is done.
		assertEquals(null, valueOf(row));
		assertEquals(View.VISIBLE, row.findViewById(R.id.settingCell_loadingProgressBar).getVisibility());
		assertTrue(LocalServer.settle(() -> "0K".equals(valueOf(row(settings, R.id.settingActivity_listView, "清除缓存")))));
	}

	// J50
	@Test
	public void checkUpdateShowsTheResultByStatus() throws Exception
	{
		SettingActivity settings = openSettings();
		// the start's own check pops up its dialog first
		assertTrue(LocalServer.settle(() -> ShadowDialog.getLatestDialog() != null));
		// Dismissed so the next dialog found is the one from tapping the row.
		ShadowDialog.getLatestDialog().dismiss();
		View row = row(settings, R.id.settingActivity_listView, "检查更新");
		assertEquals("v1.0", valueOf(row));
		// server's versionCode 2 > app's 1: the update dialog
		click(settings.findViewById(R.id.settingActivity_listView), "检查更新");
		assertTrue(LocalServer.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
		        && ShadowDialog.getLatestDialog().isShowing()));
		// The update dialog's title is the server's version name, 1.1.
		assertEquals("1.1", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		assertFalse(screen(settings).contains("检查更新中..."));
		// the app already at 2: up to date
		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
		click(settings.findViewById(R.id.settingActivity_listView), "检查更新");
		assertTrue(LocalServer.settle(() -> screen(settings).contains("当前已经是最新版本。")));
		// the server failing: the failure alert
		server.fail("/update/latest", true);
		try
		{
			click(settings.findViewById(R.id.settingActivity_listView), "检查更新");
			assertTrue(LocalServer.settle(() -> screen(settings).contains("检查更新失败，请稍后再试")));
			assertFalse(screen(settings).contains("当前已经是最新版本。"));
		}
		finally
		{
			server.fail("/update/latest", false);
		}
	}


	// J51
	@Test
	public void sleepTimerStartsCountsDownAdjustsAndExpires() throws Exception
	{
		SettingActivity settings = openSettings();
		ListView settingList = settings.findViewById(R.id.settingActivity_listView);
		// The playback page is started from main's play ball so its timer icon can be checked as
		// the timer changes.
		main.findViewById(R.id.pb_play_ball_layout).performClick();
		Activity playback = start(main, PlaybackActivity.class).get();
		click(settingList, "定时关闭");
		Activity timing = start(settings, belbedex.ibo.fm.belbedex.ui.activity.user.setting.TimingActivity.class).get();
		ListView list = timing.findViewById(R.id.timingActivity_listView);
		// The duration rows show only while the switch is on.
		assertFalse(screen(timing).contains("10分钟"));
		((ToggleButton) row(timing, list.getId(), "定时停止播放").findViewById(R.id.timingCell_toggleButton)).performClick();
		assertTrue(screen(timing).contains("120分钟"));
		click(list, "10分钟");
		// the remaining time counts down on the screen and in Settings
		assertTrue(LocalServer.settle(() -> remaining(timing).startsWith("09:5")));
		assertTrue(LocalServer.settle(() -> remainingInSettings(settings).startsWith("09:5")));
		assertEquals(timerIcon(true), timerIconOf(playback));
		// -10 min refused with only 10 min left; +10 min; -10 min
		click(list, "时间太长，减少10分钟");
		assertTrue(remaining(timing).startsWith("09:"));
		click(list, "时间太短，增加10分钟");
		assertTrue(LocalServer.settle(() -> remaining(timing).startsWith("19:")));
		click(list, "时间太长，减少10分钟");
		assertTrue(LocalServer.settle(() -> remaining(timing).startsWith("09:")));
		// +10 min stops at 6 hours
		click(list, "120分钟");
		for (int i = 0; i < 30; i++)
			click(list, "时间太短，增加10分钟");
		assertTrue(LocalServer.settle(() -> remaining(timing).startsWith("05:59:")));
		// the switch off stops it
		((ToggleButton) row(timing, list.getId(), "定时停止播放").findViewById(R.id.timingCell_toggleButton)).performClick();
		assertFalse(TimerHelper.getInstance().isRunning());
		assertFalse(screen(timing).contains("10分钟"));
		assertTrue(LocalServer.settle(() -> timerIconOf(playback) == timerIcon(false)));
		// again, and let it run out (the remaining seconds set to 1: ten minutes are too long to wait)
		((ToggleButton) row(timing, list.getId(), "定时停止播放").findViewById(R.id.timingCell_toggleButton)).performClick();
		click(list, "30分钟");
		assertTrue(LocalServer.settle(() -> timerIconOf(playback) == timerIcon(true)));
		// Ten minutes are too long to wait, so the private remainingSeconds field is set to 1 to
		// make the timer run out.
		java.lang.reflect.Field left = TimerHelper.class.getDeclaredField("remainingSeconds");
		left.setAccessible(true);
		left.setLong(TimerHelper.getInstance(), 1);
		// Running out turns the switch off, hides the durations, resets the playback icon and
		// blanks the Settings time.
		assertTrue(LocalServer.settle(() -> !TimerHelper.getInstance().isRunning() && !screen(timing).contains("10分钟")));
		assertFalse(((ToggleButton) row(timing, list.getId(), "定时停止播放").findViewById(R.id.timingCell_toggleButton)).isChecked());
		assertTrue(LocalServer.settle(() -> timerIconOf(playback) == timerIcon(false)));
		assertTrue(LocalServer.settle(() -> remainingInSettings(settings).isEmpty()));
	}

	// J51: scrolled in a short (320 px) list, the remaining-time row's view comes back as the
	// "减少10分钟" row: no other row shows the time, and the time row counts on when back in view
	@Test
	public void remainingTimeStaysOnItsRowWhenTheListScrolls() throws Exception
	{
		SettingActivity settings = openSettings();
		click(settings.findViewById(R.id.settingActivity_listView), "定时关闭");
		Activity timing = start(settings, belbedex.ibo.fm.belbedex.ui.activity.user.setting.TimingActivity.class).get();
		ListView list = timing.findViewById(R.id.timingActivity_listView);
		((ToggleButton) row(timing, list.getId(), "定时停止播放").findViewById(R.id.timingCell_toggleButton)).performClick();
		click(list, "10分钟");
		assertTrue(LocalServer.settle(() -> remaining(timing).startsWith("09:5")));
		// A 320 px list holds only a few rows, so scrolling takes the time row out of view and its
		// view gets reused.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
		        View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 320);
		// 30 steps of 10 px scroll 300 px, enough to take the first visible position past 2.
		for (int i = 0; i < 30; i++)
			list.scrollListBy(10);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getFirstVisiblePosition() > 2);
		for (int i = 0; i < list.getChildCount(); i++)
		{
			TextView time = list.getChildAt(i).findViewById(R.id.timingCell_timeText);
			// A visible row still showing a time text would mean a reused view kept the time row's
			// state.
			assertTrue(texts(list.getChildAt(i)).toString(), time == null || time.getVisibility() != View.VISIBLE);
		}
		// Scrolling back by the same 300 px brings the time row into view again.
		for (int i = 0; i < 30; i++)
			list.scrollListBy(-10);
		String before = remaining(timing);
		assertTrue(before, before.startsWith("09:"));
		// The shown time must keep changing after the row comes back.
		assertTrue(LocalServer.settle(() -> !remaining(timing).equals(before)));
	}

	private static String remaining(Activity timing)
	{
		View row = row(timing, R.id.timingActivity_listView, "停止播放剩余时间：");
		// Empty when the row is out of view, so a startsWith condition fails instead of throwing.
		return row == null ? "" : ((TextView) row.findViewById(R.id.timingCell_timeText)).getText().toString();
	}

	private static String remainingInSettings(Activity settings)
	{
		TextView time = row(settings, R.id.settingActivity_listView, "定时关闭").findViewById(R.id.settingCell_timeText);
		// Empty when the time text is hidden, as it is with no timer running.
		return time.getVisibility() == View.VISIBLE ? time.getText().toString() : "";
	}

	private static int timerIcon(boolean on)
	{
		return on ? R.mipmap.ib_playpagen_control_timer_on : R.mipmap.ib_playpagen_control_timer_normal;
	}

	private static int timerIconOf(Activity playback)
	{
		android.widget.ImageButton button = playback.findViewById(R.id.pb_button_view_timer);
		// The icon is compared by the resource id its drawable was created from.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	// J52
	@Test
	public void commonProblemsListsTheAssetsQuestions() throws Exception
	{
		SettingActivity settings = openSettings();
		click(settings.findViewById(R.id.settingActivity_listView), "常见问题");
		Activity faq = start(settings, belbedex.ibo.fm.belbedex.ui.activity.user.setting.CommonProblemsActivity.class).get();
		ListView list = faq.findViewById(R.id.commonProblens_dataList);
		// The list must hold six questions before it is read.
		assertTrue(LocalServer.settle(() -> list.getAdapter().getCount() == 6));
		// Laid out so child 0 exists; its first text is the question and its second the answer.
		layout(faq);
		List<String> shown = texts(list.getChildAt(0));
		assertEquals("如何下载节目？", shown.get(0));
		assertTrue(shown.get(1).startsWith("打开专辑详情"));
	}

	/** J53/J54: the sub-page's form, sent with the nav bar's send button. */
	private void feedback(String rowText, Class<? extends Activity> cls, String endpoint, int[] fields, String emptyAlert,
	        String successMessage) throws Exception
	{
		SettingActivity settings = openSettings();
		click(settings.findViewById(R.id.settingActivity_listView), rowText);
		ActivityController<? extends Activity> page = start(settings, cls);
		Activity form = page.get();
		View send = form.findViewById(R.id.navigationBar_editButton);
		// empty (blank) -> alert, nothing sent
		((EditText) form.findViewById(fields[0])).setText("  ");
		// Neither the blank send nor the failed one may be recorded: after success the count must
		// be exactly before + 1.
		int before = server.posted(endpoint).size();
		send.performClick();
		assertTrue(screen(form).contains(emptyAlert));
		// server failing -> "submit failed", the form stays
		server.fail("/ica/m/v1/feedback/" + endpoint, true);
		try
		{
			((EditText) form.findViewById(fields[0])).setText("平凡的世界");
			send.performClick();
			// Send is disabled while the request runs and enabled again once it has failed.
			assertFalse(send.isEnabled());
			assertTrue(LocalServer.settle(() -> screen(form).contains("提交失败，请稍后再试")));
			assertTrue(send.isEnabled());
			assertFalse(form.isFinishing());
		}
		finally
		{
			server.fail("/ica/m/v1/feedback/" + endpoint, false);
		}
		// success -> stored by the server, back to Settings with the reply's alert
		for (int i = 1; i < fields.length; i++)
			((EditText) form.findViewById(fields[i])).setText("路遥 " + i);
		send.performClick();
		assertTrue(LocalServer.settle(form::isFinishing));
		List<Map<String, String>> posted = server.posted(endpoint);
		assertEquals(before + 1, posted.size());
		// asa posts the name as albumName and the third field as userContact; aus posts the text
		// as ss and the app's version code, 1, as ver.
		assertEquals("平凡的世界", posted.get(before).get(endpoint.equals("asa") ? "albumName" : "ss"));
		if (endpoint.equals("asa"))
			assertEquals("路遥 2", posted.get(before).get("userContact"));
		else
			assertEquals("1", posted.get(before).get("ver"));
		// The finished form's result is handed to Settings by hand; Settings then shows the
		// success alert with the reply's message.
		shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
		        shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		List<String> shown = screen(settings);
		assertTrue(shown.contains("提交成功"));
		assertTrue(shown.contains(successMessage));
	}

	// J53
	@Test
	public void seekBookRequiresANameAndPostsIt() throws Exception
	{
		feedback("免费求书", belbedex.ibo.fm.belbedex.ui.activity.user.setting.SeekBookActivity.class, "asa",
		        new int[] { R.id.seekBook_bookNameEditText, R.id.seekBook_authorEditText, R.id.seekBook_contactEditText },
		        "未填写书籍名称", "我们会尽快收集您所需要的书籍，请耐心等待几天再来搜索这本书吧！");
	}

	// J54
	@Test
	public void suggestionRequiresTextAndPostsItWithTheVersion() throws Exception
	{
		feedback("建议反馈", belbedex.ibo.fm.belbedex.ui.activity.user.setting.SuggestActivity.class, "aus",
		        new int[] { R.id.suggest_suggestTest }, "未填写书任何意见", "感谢您对悦听电台的支持，我们会继续用心打造最完美的悦听电台");
	}

	// J55
	@Test
	public void aboutShowsTheVersionLinksAndDisclaimer() throws Exception
	{
		SettingActivity settings = openSettings();
		click(settings.findViewById(R.id.settingActivity_listView), "关于iBo");
		Activity about = start(settings, belbedex.ibo.fm.belbedex.ui.activity.user.setting.AboutActivity.class).get();
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.aboutActivity_versionText)).getText().toString());
		// no app takes the links: toasts
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		about.findViewById(R.id.aboutActivity_mailText).performClick();
		assertEquals("未安装邮件客户端", ShadowToast.getTextOfLatestToast());
		about.findViewById(R.id.aboutActivity_sinaText).performClick();
		assertEquals("未安装浏览器客户端", ShadowToast.getTextOfLatestToast());
		// Neither link left a started intent behind.
		assertEquals(null, shadowOf(about).getNextStartedActivity());
		// a mail app and a browser installed: the links open in them
		for (String uri : new String[] { "mailto:support@mail.example", "http://weibo.cn/example" })
		{
			// One resolver entry per link, SENDTO for mailto and VIEW for http, so the page's
			// intents now resolve.
			ResolveInfo app = new ResolveInfo();
			app.activityInfo = new ActivityInfo();
			app.activityInfo.packageName = app.activityInfo.name = "app." + uri.charAt(0);
			Intent intent = new Intent(uri.startsWith("mailto") ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW,
			        android.net.Uri.parse(uri));
			shadowOf(about.getPackageManager()).addResolveInfoForIntent(intent, app);
		}
		about.findViewById(R.id.aboutActivity_mailText).performClick();
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals("mailto:support@mail.example", mail.getDataString());
		about.findViewById(R.id.aboutActivity_sinaText).performClick();
		assertEquals("http://weibo.cn/example", shadowOf(about).getNextStartedActivity().getDataString());
		// Switched back off so starts in later tests are not checked.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		// disclaimer
		about.findViewById(R.id.aboutActivity_protestText).performClick();
		List<String> shown = screen(about);
		assertTrue(shown.contains("免责声明"));
		assertTrue(shown.contains("同意"));
	}
}

/*
 * Robolectric tests of the main screen, built through its lifecycle against the local server. They
 * cover the start tab and its fragment, the playback service and update dialog at startup,
 * switching tabs with the buttons, and the play ball opening playback. They also check that the
 * ball leaves the player when its screen is destroyed, and that Back goes home without finishing
 * the activity.
 */
package belbedex.ibo.fm.belbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.ui.activity.main.CategoryFragment;
import belbedex.ibo.fm.belbedex.ui.activity.main.LocalityFragment;
import belbedex.ibo.fm.belbedex.ui.activity.main.RecommendFragment;
import belbedex.ibo.fm.belbedex.ui.activity.main.UserFragment;
import belbedex.ibo.fm.belbedex.ui.activity.playback.PlaybackActivity;
import belbedex.ibo.fm.belbedex.util.playback.IboPlaybackCenterService;
import player.util.IboPlayerCenter;

/** J1–J4: the app shell, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Runs before every test, but the server is created only on the first start() in the JVM;
	 * later calls return the same one.
	 */
	@Before
	public void server() throws Exception
	{
		LocalServer.start();
	}

	private MainActivity launch()
	{
		// setup() runs create, start, resume and visible, so views and tab fragments exist when
		// this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startUpShowsRecommendTabStartsThePlayerAndOffersTheUpdate() throws Exception
	{
		MainActivity activity = launch();
		FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
		// Tab tags are the tab indexes as strings. The fragment is looked up by the same tag, so
		// "0" must hold the recommend fragment.
		assertEquals("0", tabHost.getCurrentTabTag());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("0") instanceof RecommendFragment);
		// Only the first started service is read; the activity must already have started the
		// playback centre during setup.
		Intent service = shadowOf(activity).getNextStartedService();
		assertNotNull(service);
		assertEquals(IboPlaybackCenterService.class.getName(), service.getComponent().getClassName());
		// the server's versionCode 2 > the app's 1: the update dialog pops up by itself
		assertTrue(LocalServer.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
		        && ShadowDialog.getLatestDialog().isShowing()));
		// Reached only after settle saw an AlertDialog showing. The dialog comes after the version
		// check returns on another thread, so a single check right after launch would miss it.
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals("1.1", dialog.getTitle().toString());
		assertEquals("修正若干问题", dialog.getMessage().toString());
	}

	@Test
	public void tabButtonsSwitchTabs()
	{
		MainActivity activity = launch();
		FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
		// The buttons are clicked in the order 2, 3, 4, 1, so step i expects tag (i + 1) % 4: 1,
		// 2, 3, then 0. The last step shows that going back to the first tab works too.
		int[] buttons = { R.id.tab_rb_2, R.id.tab_rb_3, R.id.tab_rb_4, R.id.tab_rb_1 };
		Class<?>[] fragments = { CategoryFragment.class, LocalityFragment.class, UserFragment.class, RecommendFragment.class };
		for (int i = 0; i < buttons.length; i++)
		{
			activity.findViewById(buttons[i]).performClick();
			// Idling lets the fragment transaction commit before the fragment is looked up by its
			// tag.
			shadowOf(Looper.getMainLooper()).idle();
			String tag = tabHost.getCurrentTabTag();
			assertEquals(String.valueOf((i + 1) % 4), tag);
			assertTrue(fragments[i].isInstance(activity.getSupportFragmentManager().findFragmentByTag(tag)));
		}
	}

	@Test
	public void playBallOpensPlayback()
	{
		MainActivity activity = launch();
		activity.findViewById(R.id.pb_play_ball_layout).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());
	}

	// J3: the ball listens to the player while its screen lives, and no longer once it is gone
	@Test
	public void playBallLeavesThePlayerWithItsScreen() throws Exception
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		View ball = controller.get().findViewById(R.id.pb_play_ball_layout);
		// Reflection reads the player singleton's private listener list. The ball view itself is
		// the registered listener, so the view is looked for directly.
		Field listeners = IboPlayerCenter.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		assertTrue(((List<?>) listeners.get(IboPlayerCenter.getInstance())).contains(ball));
		// If the registration survived destruction, the singleton would keep holding the dead
		// screen's view.
		controller.destroy();
		assertFalse(((List<?>) listeners.get(IboPlayerCenter.getInstance())).contains(ball));
	}

	@Test
	public void backGoesToTheHomeScreenAndKeepsTheApp()
	{
		// A fake home app is registered, so the home intent resolves to a component whose class
		// name can be checked.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "home.app";
		home.activityInfo.name = "home.app.Launcher";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
		        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		MainActivity activity = launch();
		// true means the activity consumed Back. Instead of finishing, it starts the home screen,
		// so the app keeps running behind it.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("home.app.Launcher", started.getComponent().getClassName());
		assertTrue(!activity.isFinishing());
	}
}

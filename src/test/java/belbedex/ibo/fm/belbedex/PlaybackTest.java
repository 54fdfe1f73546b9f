/*
 * Robolectric tests of the audio player end to end, from the main screen through a book's detail
 * page to the playback page. They cover playing in order across list pages, failing sources, the
 * control bar, play order, the seek and volume sliders and the playlist. They also cover history
 * restored on a new start, media buttons and the offline playlist. Each test clears the player
 * singletons to mimic a fresh process and registers every served episode with the shadow media
 * player at LENGTH. An episode is ended by moving the main looper clock that far. Waits on HTTP
 * and worker threads go through LocalServer.settle, and the fixed screen qualifiers give views
 * real sizes for the touch tests.
 */
package belbedex.ibo.fm.belbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Predicate;

import app.util.db.RecentlyBookDao;
import app.util.db.SettingDao;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.detail.PlaybackRecord;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.LocalityItemActivity;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.ui.activity.playback.PlaybackActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.setting.TimingActivity;
import belbedex.ibo.fm.belbedex.util.playback.IboPlaybackCenterService;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerImpl;
import belbedex.ibo.fm.belbedex.util.playback.IboSRemoteControlEventReceiver;
import belbedex.stubserver.StubServer;
import player.util.IboPlayerCenter;
import player.util.NotificationCenter;
import player.util.UUCircularSliderView;

/** J25–J32, J61–J64: the player and the playback screen, from MainActivity on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaybackTest
{
	/** Length of every episode (ms); the clock is moved past it to end one. */
	private static final int LENGTH = 60000;

	private StubServer server;
	/**
	 * Kept so the history test can destroy the main screen before simulating a restart.
	 */
	private ActivityController<MainActivity> mainController;

	@Before
	public void setUp() throws Exception
	{
		server = LocalServer.start();
		// Run before anything else, so player state left by the previous test, such as its book,
		// playlist or listeners, is not reused.
		newProcess();
		// Set before the app starts, because the offline test writes episodes under the external
		// storage directory. The loop below registers all 45 episodes of each served book; any
		// source not registered prepares with the ten-minute default instead of LENGTH.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// every episode of b1, b2 and b4 as the stub server serves it (b2: relative URLs after the chosen host)
		for (String book : new String[] { "b1", "b2", "b4" })
			for (int n = 1; n <= 45; n++)
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio(book, n)), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
	}

	private String audio(String book, int n)
	{
		// For example, book b4 episode 3 gives baseUrl + "/audio/b4/b4r3.mp3". The string must
		// equal the source the player is given, or the registered length and failures do not apply
		// to it.
		return server.baseUrl() + "/audio/" + book + "/" + book + "r" + n + ".mp3";
	}

	/** The player's part of a new process: its singletons and the event bus the centre listens on. */
	private static void newProcess() throws Exception
	{
		// Each class's static instance field is set to null. Every singleton that holds player
		// state must be in this list, or an earlier book or listener survives the simulated
		// restart.
		for (Class<?> c : new Class<?>[] { IboPlayerCenter.class, IboPlayerImpl.class, NotificationCenter.class, IboSRemoteControlEventReceiver.class })
		{
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Launches the app and creates the playback service it starts. */
	private MainActivity startApp()
	{
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		// Robolectric only records the service start. Creating the service from that recorded
		// intent runs it, which the player's paths here depend on.
		Robolectric.buildService(IboPlaybackCenterService.class, shadowOf(main).getNextStartedService()).create();
		return main;
	}

	/**
	 * Depth-first, pre-order search. It returns the first matching view, or null when none
	 * matches.
	 */
	private static View find(View view, Predicate<View> test)
	{
		if (test.test(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				View found = find(((ViewGroup) view).getChildAt(i), test);
				if (found != null)
					return found;
			}
		return null;
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idleFor(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Recommend feed: taps the book's cell and opens the detail page it starts, with its episodes loaded. */
	private BookInfoActivity openBook(MainActivity main, String bookId) throws Exception
	{
		View root = main.getWindow().getDecorView();
		// Feed cells are recognised by a Book in their tag whose id matches.
		Predicate<View> cell = v -> v.getTag() instanceof Book && bookId.equals(((Book) v.getTag()).getId());
		assertTrue(LocalServer.settle(() -> find(root, cell) != null));
		find(root, cell).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
		// Moving the clock lets delayed work on the detail page run. Each settle round then moves
		// it another 20 ms, so timed callbacks keep running while the episode list fills.
		idleFor(500);
		assertTrue(LocalServer.settle(() -> {
			idleFor(20);
			ListView list = info.findViewById(R.id.bookInfoSecondPage_itemListView);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
		}));
		return info;
	}

	/** Taps episode row n (1-based) on the detail page and opens the playback page it starts. */
	private PlaybackActivity playRow(BookInfoActivity info, int row) throws Exception
	{
		ListView list = info.findViewById(R.id.bookInfoSecondPage_itemListView);
		// The row number is passed directly as the list position; the view is null and the id is
		// 0.
		list.performItemClick(null, row, 0);
		Intent intent = shadowOf(info).getNextStartedActivity();
		assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
		PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
		// The page is returned only once the pause button is visible, that is, once the episode is
		// actually playing.
		assertTrue(LocalServer.settle(() -> isPlaying(playback)));
		return playback;
	}

	/** The bar shows its pause button while the player plays. */
	private static boolean isPlaying(PlaybackActivity playback)
	{
		return playback.findViewById(R.id.pb_button_view_pause_normal).getVisibility() == View.VISIBLE;
	}

	/** Elapsed seconds as the time label shows them (mm:ss). */
	private static int seconds(PlaybackActivity playback)
	{
		String[] parts = text(playback, R.id.pb_text_view_current_time).split(":");
		// For example, "03:05" gives 3 * 60 + 5 = 185. A label not in mm:ss form gives -1, so any
		// check of the form "at least n seconds" fails.
		return parts.length == 2 ? Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]) : -1;
	}

	private static boolean showing(PlaybackActivity playback, String episode)
	{
		return episode.equals(text(playback, R.id.pb_text_view_sub_title));
	}

	// J61
	@Test
	public void playsEpisodesInOrderLoadingPagesAndFailsOnBadSource() throws Exception
	{
		MainActivity main = startApp();
		// absolute URL, last item of page 1: completion loads page 2 and plays its first item
		PlaybackActivity playback = playRow(openBook(main, "b1"), 20);
		assertEquals("天龙八部", text(playback, R.id.pb_navigationBar_title));
		assertTrue(showing(playback, "天龙八部 第20集"));
		// Moving the clock by exactly one episode length lets the shadow player reach completion,
		// which starts the next item.
		idleFor(LENGTH);
		assertTrue(LocalServer.settle(() -> showing(playback, "天龙八部 第21集") && isPlaying(playback)));

		// relative URL (channel 2, listed newest first) joined to the chosen host; completion plays the next row
		PlaybackActivity second = playRow(openBook(main, "b2"), 1);
		// The list is newest first, so row 1 is episode 12 and the next one to play is episode 11.
		assertTrue(showing(second, "射雕 第12回"));
		// The failure is registered before the clock moves, so it applies when completion moves on
		// to episode 11 and its source is prepared.
		ShadowMediaPlayer.addException(DataSource.toDataSource(audio("b2", 11)), new java.io.IOException("unreachable"));
		idleFor(LENGTH);
		// the next source fails: the player stops in its failure state, the bar shows play, not loading
		assertTrue(LocalServer.settle(() -> showing(second, "射雕 第11回") && !isPlaying(second)));
		assertEquals(View.VISIBLE, second.findViewById(R.id.pb_button_view_play_normal).getVisibility());
		assertTrue(second.findViewById(R.id.pb_button_view_loading).getVisibility() != View.VISIBLE);
	}

	/** The playback page as the play ball on the main screen opens it. */
	private static PlaybackActivity openPlayback(MainActivity main)
	{
		main.findViewById(R.id.pb_play_ball_layout).performClick();
		return Robolectric.buildActivity(PlaybackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
	}

	private static int iconOf(Activity activity, int id)
	{
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Drags the slider's thumb along its arc from its value to the given one, as a finger would. */
	private static void drag(UUCircularSliderView slider, float to)
	{
		// The slider is drawn once into an offscreen bitmap before any touch, so the drag acts on
		// a slider that has gone through drawing, as on screen.
		slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888)));
		float from = slider.getValue();
		long t = SystemClock.uptimeMillis();
		Point p = arcPoint(slider, from);
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		// Ten moves in even steps from the current value to the target; from 0 to 0.5, for
		// example, they go 0.05, 0.10, up to 0.5. The UP event is sent at the last point.
		for (int i = 1; i <= 10; i++)
		{
			p = arcPoint(slider, from + (to - from) * i / 10);
			slider.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, p.x, p.y, 0));
		}
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	private static Point arcPoint(UUCircularSliderView slider, float value)
	{
		float span = slider.getEndAngle() - slider.getStartAngle();
		// A value from 0 to 1 maps linearly onto the arc. It is measured from the start angle when
		// clockwise and back from the end angle otherwise.
		double angle = Math.toRadians(slider.isClockwise() ? slider.getStartAngle() + value * span : slider.getEndAngle() - value * span);
		Point c = slider.getCenterPoint();
		float r = slider.getSliderRadius();
		// Angles count from straight up, turning right: x = cx + r·sin and y = cy − r·cos. With
		// centre (100, 100), r 50 and 90°, the point is (150, 100).
		return new Point((int) Math.round(c.x + r * Math.sin(angle)), (int) Math.round(c.y - r * Math.cos(angle)));
	}

	// J25
	@Test
	public void nowPlayingShowsTitleCoverTimesAndCloses() throws Exception
	{
		MainActivity main = startApp();
		PlaybackActivity playback = playRow(openBook(main, "b4"), 3);
		assertEquals("三国演义", text(playback, R.id.pb_navigationBar_title));
		assertEquals("三国演义 第3回", text(playback, R.id.pb_text_view_sub_title));
		assertNotNull(((ImageView) playback.findViewById(R.id.pb_image_view_cover)).getDrawable());
		idleFor(2000);
		assertTrue(LocalServer.settle(() -> seconds(playback) >= 2));
		// 01:00 is LENGTH, 60000 ms, as the duration label shows it.
		assertEquals("01:00", text(playback, R.id.pb_text_view_duration_time));
		// back button
		click(playback, R.id.pb_navigationBar_backButton);
		assertTrue(playback.isFinishing());
		// Back key
		PlaybackActivity second = openPlayback(main);
		assertEquals("三国演义 第3回", text(second, R.id.pb_text_view_sub_title));
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(second.isFinishing());
		// swipe down from the top edge until the page is gone
		PlaybackActivity third = openPlayback(main);
		View decor = third.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// The press starts 2 px from the top edge. The moves then go down in 40 px steps to 80 px
		// past the window's height.
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 2, 0));
		for (int y = 40; y <= decor.getHeight() + 80; y += 40)
			decor.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
		assertTrue(third.isFinishing());
	}

	// J25: a page destroyed without finish() (rotation) leaves the player no listener of its own
	@Test
	public void destroyedPageLeavesNoPlayerListener() throws Exception
	{
		MainActivity main = startApp();
		Field field = IboPlayerCenter.class.getDeclaredField("listeners");
		field.setAccessible(true);
		// The same list object is read before and after, so size() sees the registrations live.
		java.util.List<?> listeners = (java.util.List<?>) field.get(IboPlayerCenter.getInstance());
		int before = listeners.size();
		main.findViewById(R.id.pb_play_ball_layout).performClick();
		ActivityController<PlaybackActivity> page = Robolectric.buildActivity(PlaybackActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		assertTrue(listeners.size() > before);
		// The page is destroyed without finish(), as a rotation would do. The listener count must
		// still fall back to what it was before the page opened.
		page.pause().stop().destroy();
		assertEquals(before, listeners.size());
	}

	// J26
	@Test
	public void controlBarPlaysPausesAndSteps() throws Exception
	{
		PlaybackActivity playback = playRow(openBook(startApp(), "b4"), 3);
		click(playback, R.id.pb_button_view_pause_normal);
		assertTrue(LocalServer.settle(() -> !isPlaying(playback)));
		assertEquals(View.VISIBLE, playback.findViewById(R.id.pb_button_view_play_normal).getVisibility());
		click(playback, R.id.pb_button_view_play_normal);
		assertTrue(LocalServer.settle(() -> isPlaying(playback)));
		click(playback, R.id.pb_button_view_next);
		assertTrue(LocalServer.settle(() -> showing(playback, "三国演义 第4回") && isPlaying(playback)));
		click(playback, R.id.pb_button_view_previous);
		assertTrue(LocalServer.settle(() -> showing(playback, "三国演义 第3回") && isPlaying(playback)));
	}

	// J27 (a text toast has no view here, as on the platform for apps built for Android 11 or later)
	@Test
	public void orderButtonCyclesSavedAndRestored() throws Exception
	{
		String[] names = { "顺序播放", "目录循环", "单曲循环" };
		int[] icons = { R.mipmap.ib_playpagen_control_order_normal, R.mipmap.ib_playpagen_control_round_all_normal,
		        R.mipmap.ib_playpagen_control_round_one_normal };
		PlaybackActivity playback = openPlayback(startApp());
		// The saved mode indexes names and icons, so it must be 0, 1 or 2. next wraps around: a
		// start of 2 gives 0.
		int start = new SettingDao().getPlayMode();
		assertTrue(LocalServer.settle(() -> iconOf(playback, R.id.pb_button_view_order) == icons[start]));
		click(playback, R.id.pb_button_view_order);
		int next = (start + 1) % 3;
		assertEquals(names[next], ShadowToast.getTextOfLatestToast());
		assertEquals(icons[next], iconOf(playback, R.id.pb_button_view_order));
		assertTrue(LocalServer.settle(() -> new SettingDao().getPlayMode() == next));
		// next start: the saved order is back
		newProcess();
		PlaybackActivity restarted = openPlayback(startApp());
		assertTrue(LocalServer.settle(() -> {
			idleFor(20);
			return iconOf(restarted, R.id.pb_button_view_order) == icons[next];
		}));
		// The clicks at i = 2 and 3 give start + 2 and then start + 3, which is start again modulo
		// 3. Three clicks in all bring the mode back to where it began.
		for (int i = 2; i <= 3; i++)
		{
			click(restarted, R.id.pb_button_view_order);
			assertEquals(names[(start + i) % 3], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(LocalServer.settle(() -> new SettingDao().getPlayMode() == start));
	}

	// J28
	@Test
	public void playSliderSeeks() throws Exception
	{
		PlaybackActivity playback = playRow(openBook(startApp(), "b4"), 3);
		assertTrue(LocalServer.settle(() -> text(playback, R.id.pb_text_view_duration_time).equals("01:00")));
		drag((UUCircularSliderView) playback.findViewById(R.id.playbackSlider), 0.5f);
		// Half of the 60 s arc is 30 s. The upper bound of 40 allows for playback moving on while
		// the test waits.
		assertTrue(LocalServer.settle(() -> seconds(playback) >= 30 && seconds(playback) < 40));
	}

	// J29
	@Test
	public void volumeSliderSetsVolumeAndFollowsSystemChanges() throws Exception
	{
		PlaybackActivity playback = openPlayback(startApp());
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// max / 3 is integer division. With a max of 15, for example, the volume is 5, and the
		// slider should read 5 / 15 ≈ 0.333, within 0.01.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 3, 0);
		UUCircularSliderView slider = (UUCircularSliderView) playback.findViewById(R.id.volumeSlider);
		// The system volume-change broadcast is what makes the page re-read the stream volume into
		// its slider.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
		assertTrue(LocalServer.settle(() -> Math.abs(slider.getValue() - (float) (max / 3) / max) < 0.01f));
		drag(slider, 1.05f); // past the end of the arc: the full value
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	// J30
	@Test
	public void playlistPageLoadsMoreAndPlaysAnotherRow() throws Exception
	{
		PlaybackActivity playback = playRow(openBook(startApp(), "b1"), 3);
		ListView list = (ListView) playback.findViewById(R.id.playbackPlayListView);
		// 20 episodes of page 1 plus the load-more row at position 20. After the next page loads,
		// there are 40 episodes plus that row, 41 in all.
		assertEquals(21, list.getAdapter().getCount()); // page 1 and the load-more row
		View more = list.getAdapter().getView(20, null, list);
		more.findViewById(R.id.pb_text_view_play_list_item_load_more).performClick();
		assertTrue(LocalServer.settle(() -> list.getAdapter().getCount() == 41));
		// Positions start at 0, so position 25 is episode 26.
		list.performItemClick(null, 25, 0);
		assertTrue(LocalServer.settle(() -> showing(playback, "天龙八部 第26集") && isPlaying(playback)));
	}

	// J31
	@Test
	public void moreOpensTheBookOfThePlayingEpisode() throws Exception
	{
		PlaybackActivity playback = playRow(openBook(startApp(), "b4"), 3);
		click(playback, R.id.pb_navigationBar_moreButton);
		Intent intent = shadowOf(playback).getNextStartedActivity();
		assertEquals(BookInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("b4", intent.getStringExtra("openId"));
		assertEquals("playback", intent.getStringExtra("openSrc"));
	}

	// J32
	@Test
	public void timerButtonOpensSleepTimer()
	{
		PlaybackActivity playback = openPlayback(startApp());
		click(playback, R.id.pb_button_view_timer);
		assertEquals(TimingActivity.class.getName(), shadowOf(playback).getNextStartedActivity().getComponent().getClassName());
	}

	// J62
	@Test
	public void historyAndPlaylistSavedAndRestoredAtNextStart() throws Exception
	{
		PlaybackActivity playback = playRow(openBook(startApp(), "b4"), 3);
		// Two seconds of playback before pausing, so the saved position is at least 2 s.
		idleFor(2000);
		click(playback, R.id.pb_button_view_pause_normal);
		assertTrue(LocalServer.settle(() -> {
			PlaybackRecord last = new RecentlyBookDao().getLastBook();
			return last != null && "b4e3".equals(last.getItemId()) && last.getPlayTime() >= 2;
		}));
		int saved = new RecentlyBookDao().getLastBook().getPlayTime();
		// A non-empty ipl.dat in the app's files directory shows the playlist was written to disk.
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ipl.dat").length() > 0);
		// The main screen is torn down before the simulated restart, so the next launch builds a
		// new one.
		mainController.pause().stop().destroy();
		// next start: last book, episode and position come back
		newProcess();
		MainActivity main = startApp();
		assertTrue(LocalServer.settle(() -> IboPlayerCenter.getInstance().getBook() != null)); // restore is async
		PlaybackActivity reopened = openPlayback(main);
		assertEquals("三国演义", text(reopened, R.id.pb_navigationBar_title));
		assertEquals("三国演义 第3回", text(reopened, R.id.pb_text_view_sub_title));
		click(reopened, R.id.pb_button_view_play_normal);
		// The page must resume from at least the saved position, not from zero.
		assertTrue(LocalServer.settle(() -> isPlaying(reopened) && seconds(reopened) >= saved));
	}

	// J64
	@Test
	public void mediaButtonsReachThePlayer() throws Exception
	{
		MainActivity main = startApp();
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		// The app requests audio focus at startup, before anything plays.
		assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
		PlaybackActivity playback = playRow(openBook(main, "b4"), 3);
		mediaButton(KeyEvent.KEYCODE_MEDIA_PAUSE);
		assertTrue(LocalServer.settle(() -> !isPlaying(playback)));
		mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT);
		assertTrue(LocalServer.settle(() -> showing(playback, "三国演义 第4回") && isPlaying(playback)));
	}

	private static void mediaButton(int key)
	{
		// The intent names the receiver class explicitly, so only that receiver gets it. Only a
		// key-down event is sent.
		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(RuntimeEnvironment.getApplication(), IboSRemoteControlEventReceiver.class);
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	// J63
	@Test
	public void offlinePlaylistFollowsDownloadsAndDeletions() throws Exception
	{
		MainActivity main = startApp();
		ListView rows = (ListView) openBook(main, "b4").findViewById(R.id.bookInfoSecondPage_itemListView);
		File dir = new File(Environment.getExternalStorageDirectory(), "belbeDex/Download/b4");
		// Downloaded files are played by path, so those paths are registered too; otherwise they
		// would prepare with the ten-minute default.
		for (int n = 1; n <= 3; n++)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, "b4r" + n + ".mp3").getPath()), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
		rowIcon(rows, 1);
		rowIcon(rows, 2);
		// Rows 1 and 2 are tapped to download; the wait lasts until both files exist on disk.
		assertTrue(LocalServer.settle(() -> new File(dir, "b4r1.mp3").exists() && new File(dir, "b4r2.mp3").exists()));
		// offline tab -> the book -> its first episode, played from the file
		main.findViewById(R.id.tab_rb_3).performClick();
		assertTrue(LocalServer.settle(() -> {
			ListView books = (ListView) main.findViewById(R.id.localityFragment_listView);
			return books != null && books.getAdapter() != null && books.getAdapter().getCount() > 0;
		}));
		Intent open = null;
		for (int p = 0; open == null; p++) // other tests' downloads may be listed too
		{
			((ListView) main.findViewById(R.id.localityFragment_listView)).performItemClick(null, p, 0);
			Intent started = shadowOf(main).getNextStartedActivity();
			// Positions are tried from 0 upward until the started intent carries book b4; each
			// tap's intent is taken and checked in turn.
			if ("b4".equals(((Book) started.getSerializableExtra("book")).getId()))
				open = started;
		}
		Activity offline = Robolectric.buildActivity(LocalityItemActivity.class, open).setup().get();
		ListView items = (ListView) offline.findViewById(R.id.localityItemActivity_listView);
		// Only the two downloaded episodes are listed.
		assertTrue(LocalServer.settle(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2));
		items.performItemClick(null, 0, 0);
		PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, shadowOf(offline).getNextStartedActivity()).setup().get();
		assertTrue(LocalServer.settle(() -> isPlaying(playback) && showing(playback, "三国演义 第1回")));
		ListView playlist = (ListView) playback.findViewById(R.id.playbackPlayListView);
		assertEquals(2, playlist.getAdapter().getCount());
		// a new download joins the list, a deletion leaves it, deleting the last one empties the player
		rowIcon(rows, 3);
		assertTrue(LocalServer.settle(() -> playlist.getAdapter().getCount() == 3));
		rowIcon(rows, 2);
		assertTrue(LocalServer.settle(() -> playlist.getAdapter().getCount() == 2));
		rowIcon(rows, 1);
		assertTrue(LocalServer.settle(() -> playlist.getAdapter().getCount() == 1));
		rowIcon(rows, 3);
		assertTrue(LocalServer.settle(() -> "Pocket Radio".equals(text(playback, R.id.pb_navigationBar_title))));
	}

	/** Taps the download/delete icon of episode row n (1-based) on the detail page, as its current state allows. */
	private static void rowIcon(ListView rows, int n) throws Exception
	{
		// A ListView only has children for visible rows, so the position is shifted by the first
		// visible one. For example, n 3 with row 1 first visible takes child 2.
		View icon = rows.getChildAt(n - rows.getFirstVisiblePosition()).findViewById(R.id.itemCell_downloadButton);
		icon.performClick();
	}
}

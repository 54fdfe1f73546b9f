/*
 * Drives the app's download features end to end under Robolectric: episodes are queued from book
 * detail rows or straight through FileDownloadManager, fetched from the local server into external
 * storage, and judged by three things, the state events a listener records, the statuses
 * DownloadDao holds and the files on disk. Every test starts from a launched MainActivity, its
 * player service and an active Wi-Fi network. network() swaps the active network and broadcasts
 * the change, which is how tests hold and release the queue. The item and book helpers derive ids,
 * resource ids, names, URLs and file paths from one book id and episode number, so rows, events
 * and files can all be found by pattern.
 */
package belbedex.ibo.fm.belbedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.db.DatabaseManager;
import app.util.db.DownloadDao;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.entity.PlayItemStateEvent;
import belbedex.ibo.fm.belbedex.entity.UserInfo;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.LocalityItemActivity;
import belbedex.ibo.fm.belbedex.ui.activity.LocalityItemEditStateActivity;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.ui.activity.playback.PlaybackActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.DownloadingActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.DownloadingEditStateActivity;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;
import belbedex.ibo.fm.belbedex.util.download.OrderedCache;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;
import belbedex.ibo.fm.belbedex.util.playback.IboPlaybackCenterService;
import player.util.IboPlayerCenter;
import player.util.NotificationCenter;

/**
 * J60 download engine, J59 network changes, J33–J36 offline tab and screens, J46–J47 downloading screens.
 * The app's singletons and database live on across tests: each test uses its own episodes and clears
 * finished downloads through the app where it counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest
{
	private MainActivity main;
	/**
	 * Written by the download listener, which may run off the test thread, and read inside settle
	 * conditions, hence a copy-on-write list. JUnit makes a new instance per test, so it starts
	 * empty each time. Entries read itemId:State, for example b5e1:DownFinish.
	 */
	private final List<String> events = new CopyOnWriteArrayList<>();
	/**
	 * The cast assumes every downloading notification carries a PlayItemStateEvent. The state name
	 * loses its leading PlayItemState_ prefix, which is why the tests compare against short names
	 * such as WaitDown or FailureNone.
	 */
	private final MessageCallback recorder = n -> {
		PlayItemStateEvent e = (PlayItemStateEvent) n.getPayload();
		events.add(e.getItemId() + ":" + e.getState().name().substring("PlayItemState_".length()));
	};

	@Before
	public void start() throws Exception
	{
		// The server runs before MainActivity is built, so requests the activity makes during
		// setup can reach it.
		LocalServer.start();
		// Downloads and the file() helper both resolve under
		// Environment.getExternalStorageDirectory(), which needs storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the system creates the player service the app starts
		Intent service = shadowOf(main).getNextStartedService();
		// Null when the activity started no service; in that case no player service is created.
		if (service != null)
			Robolectric.buildService(IboPlaybackCenterService.class, service).create();
		// Wi-Fi is the default, so queued downloads run unless a test changes the network.
		network(ConnectivityManager.TYPE_WIFI);
		// Added after setup, so events raised while the activity is created are not recorded.
		NotificationCenter.addDownloadingItemListener(recorder);
	}

	@After
	public void stop()
	{
		// The listener is static and would otherwise keep feeding a finished test's list.
		NotificationCenter.removeDownloadingItemListener(recorder);
		// BookDataCenter is a singleton that outlives the test, so the only-Wi-Fi switch some
		// tests turn on is turned off here.
		BookDataCenter.getInstance().setOnlyWifi(false);
	}

	// J60: two row icons on the book detail: the episodes download one after the other over HTTP
	// into <root>/belbeDex/Download/<bookId>/<resId>.mp3, with their states in the DAO and the events.
	@Test
	public void bookDetailIconsDownloadEpisodesOneAfterAnother() throws Exception
	{
		BookInfoActivity book = openBook("b5");
		tapIcon(book, "b5e1");
		tapIcon(book, "b5e2");
		// Both finish events must arrive before the DAO and the files are checked, since the
		// transfers run asynchronously.
		assertTrue(LocalServer.settle(() -> events.contains("b5e1:DownFinish") && events.contains("b5e2:DownFinish")));
		assertTrue(events.containsAll(Arrays.asList("b5e1:WaitDown", "b5e1:Downloading", "b5e2:WaitDown", "b5e2:Downloading")));
		// Serial order: b5e2 reaches Downloading only after b5e1's DownFinish. Two transfers
		// running at once would put b5e2:Downloading earlier in the list.
		assertTrue(events.indexOf("b5e1:DownFinish") < events.indexOf("b5e2:Downloading"));
		// After DownFinish the DAO holds status 2 for each item. Queued items in other tests hold
		// 0.
		assertEquals(2, new DownloadDao().getItemStatuses("b5").get("b5e1"));
		assertEquals(2, new DownloadDao().getItemStatuses("b5").get("b5e2"));
		// Both episodes are fetched from the same server and must end up the same size, and the
		// next check rules out two empty files passing this one.
		assertEquals(Files.size(file("b5", "b5r1.mp3").toPath()), Files.size(file("b5", "b5r2.mp3").toPath()));
		assertTrue(file("b5", "b5r1.mp3").length() > 0);
		// The partial .tem file must be gone once the .mp3 is complete.
		assertFalse(file("b5", "b5r1.tem").exists());
	}

	// J60: what an interrupted run left (one running with a partial .tem, one queued) is restored at
	// the next start; the partial file resumes with a Range request and the queued one follows.
	@Test
	public void interruptedDownloadsAreRestoredAtStartAndResumeWithRange() throws Exception
	{
		// With no network, nothing that is set up below can start yet.
		network(-1);
		DownloadDao dao = new DownloadDao();
		// Mirrors an interrupted run: episode 1 was running (now paused) and episode 2 still
		// waited in the queue.
		dao.markItemPaused(new Book("b4"), item("b4", 1));
		dao.queueDownload(new Book("b4"), item("b4", 2));
		// A 100-byte head of 'X' stands in for what the interrupted transfer had already written.
		byte[] head = new byte[100];
		Arrays.fill(head, (byte) 'X');
		File tem = file("b4", "b4r1.tem");
		tem.getParentFile().mkdirs();
		Files.write(tem.toPath(), head);
		// a new process: no download manager yet, the app starts again, then Wi-Fi comes
		Field instance = FileDownloadManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The Wi-Fi broadcast is what starts the restored queue.
		network(ConnectivityManager.TYPE_WIFI);
		assertTrue(LocalServer.settle(() -> events.contains("b4e1:DownFinish") && events.contains("b4e2:DownFinish")));
		byte[] resumed = Files.readAllBytes(file("b4", "b4r1.mp3").toPath());
		byte[] whole = Files.readAllBytes(file("b4", "b4r2.mp3").toPath());
		// Worked case: the served file has length L. The resumed file must also be L long, begin
		// with the 100 'X' bytes and continue with bytes 100 to L of the server's file. A full
		// download would have overwritten the 'X' head, so this proves a Range request from offset
		// 100.
		assertEquals(whole.length, resumed.length);
		assertArrayEquals(head, Arrays.copyOf(resumed, 100));
		assertArrayEquals(Arrays.copyOfRange(whole, 100, whole.length), Arrays.copyOfRange(resumed, 100, resumed.length));
		assertEquals(2, dao.getItemStatuses("b4").get("b4e2"));
	}

	// J60: a transfer the server refuses, or an address the request cannot be built from, clears the
	// item's state; the next one still downloads.
	@Test
	public void failedTransferClearsTheItemAndTheQueueGoesOn() throws Exception
	{
		// The %zz escape is not valid percent-encoding, so no request can be built from this URL.
		Item malformed = item("b5", 7);
		malformed.setAudioDownloadUrl(System.getProperty("belbedex.server") + "/audio/b5/b5r7%zz.mp3");
		// Queued in order: episode 99, then the malformed one, then episode 3. The third must
		// still finish after two failures in a row.
		FileDownloadManager.getInstance().downloadPlayItemAsync(new Book("b5"), item("b5", 99));
		FileDownloadManager.getInstance().downloadPlayItemAsync(new Book("b5"), malformed);
		FileDownloadManager.getInstance().downloadPlayItemAsync(new Book("b5"), item("b5", 3));
		assertTrue(LocalServer.settle(() -> events.contains("b5e99:FailureNone") && events.contains("b5e7:FailureNone")
		        && events.contains("b5e3:DownFinish")));
		// FailureNone leaves no status row for the item at all, rather than one marked failed.
		assertFalse(new DownloadDao().getItemStatuses("b5").containsKey("b5e99"));
		assertFalse(new DownloadDao().getItemStatuses("b5").containsKey("b5e7"));
		assertFalse(file("b5", "b5r99.mp3").exists());
		assertTrue(file("b5", "b5r3.mp3").exists());
	}

	// J60: a batch whose first episode is already downloaded still starts its new ones.
	@Test
	public void batchStartsItsNewEpisodesAfterAFinishedFirstOne() throws Exception
	{
		// b4e11 already has a finished DAO row and a file on disk before the batch is queued.
		Book b4 = finished("b4", 11);
		// Keys "0" and "1" set the batch order, so the finished episode comes first.
		OrderedCache batch = new OrderedCache();
		batch.put("0", item("b4", 11));
		batch.put("1", item("b4", 12));
		FileDownloadManager.getInstance().queueItemsAsync(b4, batch, null);
		assertTrue(LocalServer.settle(() -> events.contains("b4e12:DownFinish")));
		assertTrue(file("b4", "b4r12.mp3").exists());
	}

	// J59 (+ J60 only-Wi-Fi): no network refuses a download with a notice; mobile with only-Wi-Fi on
	// holds the queue; Wi-Fi starts it.
	@Test
	public void networkChangesStopAndStartDownloads() throws Exception
	{
		BookInfoActivity book = openBook("b1");
		// The detail page was opened while Wi-Fi was up; the network is dropped only before the
		// tap.
		network(-1);
		tapIcon(book, "b1e3");
		// Running the main looper lets the toast be posted before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(ShadowToast.getLatestToast().getView(), "暂时不能下载"));
		assertTrue(shows(ShadowToast.getLatestToast().getView(), "没有可用网络，请检查网络后重试"));
		// Only-Wi-Fi is switched on before the mobile broadcast, so that broadcast already finds
		// the switch on.
		BookDataCenter.getInstance().setOnlyWifi(true);
		network(ConnectivityManager.TYPE_MOBILE);
		FileDownloadManager.getInstance().downloadPlayItemAsync(new Book("b1"), item("b1", 4));
		assertTrue(LocalServer.settle(() -> events.contains("b1e4:WaitDown")));
		// The result is ignored on purpose. This only gives the held download time to start, and
		// the next line checks that it never did.
		LocalServer.settle(() -> events.contains("b1e4:Downloading"));
		assertFalse(events.contains("b1e4:Downloading"));
		// A held item keeps status 0 in the DAO.
		assertEquals(0, new DownloadDao().getItemStatuses("b1").get("b1e4"));
		// The download refused for lack of network left no status row.
		assertFalse(new DownloadDao().getItemStatuses("b1").containsKey("b1e3"));
		network(ConnectivityManager.TYPE_WIFI);
		assertTrue(LocalServer.settle(() -> file("b1", "b1r4.mp3").exists() && events.contains("b1e4:DownFinish")));
	}

	// J33: the offline tab shows its empty view, then lists a book as its episodes finish, with the
	// count live; a tap opens the book's downloaded episodes.
	@Test
	public void localityTabListsDownloadedBooksLive() throws Exception
	{
		// Earlier tests' finished downloads would otherwise inflate the counts checked below.
		clearFinished();
		// tab_rb_3 opens the offline tab.
		main.findViewById(R.id.tab_rb_3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = main.findViewById(R.id.localityFragment_listView);
		View root = main.getWindow().getDecorView();
		// Before anything is downloaded, the tab shows its empty-view text.
		assertTrue(LocalServer.settle(() -> shows(root, "暂无离线内容")));
		BookInfoActivity book = openBook("b1");
		tapIcon(book, "b1e1");
		// The count text updates with each finished episode, and so does the adapter's single book
		// row.
		assertTrue(LocalServer.settle(() -> list.getAdapter().getCount() == 1 && shows(list, "已下载：1")));
		assertFalse(shows(root, "暂无离线内容"));
		assertTrue(shows(list, "天龙八部"));
		tapIcon(book, "b1e2");
		assertTrue(LocalServer.settle(() -> shows(list, "已下载：2")));
		// Row 0 is b1, the only book listed.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LocalityItemActivity.class.getName(), next.getComponent().getClassName());
		// The screen receives the whole Book under the "book" extra.
		assertEquals("b1", ((Book) next.getSerializableExtra("book")).getId());
	}

	// J34: the book's finished episodes are listed; a tap plays one offline.
	@Test
	public void localityItemsListAndPlayOffline() throws Exception
	{
		clearFinished();
		// The finished files hold three bytes, not audio, so the media player shadow needs the
		// media info registered below.
		LocalityItemActivity screen = openLocality(finished("b3", 1, 2));
		// Registers b3r2's local path with a 2000 ms duration and no preparation delay, so
		// preparing that source succeeds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file("b3", "b3r2.mp3").getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		ListView list = screen.findViewById(R.id.localityItemActivity_listView);
		assertTrue(shows(list, "b3 ep 2"));
		// Position 1 is the second row, episode b3e2.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals(PlaybackActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(LocalServer.settle(() -> "b3e2".equals(IboPlayerCenter.getInstance().getItemId())));
		assertEquals("b3", IboPlayerCenter.getInstance().getBookId());
		assertFalse(IboPlayerCenter.getInstance().isAutoPlay());
		// the player takes the local file: the only data source the MediaPlayer knows here (others throw)
		shadowOf(Looper.getMainLooper()).idle();
	}

	// J35: a row's icon deletes that episode: files, DownItem row, counts, at last the Book row; the
	// list and the offline tab follow.
	@Test
	public void rowIconDeletesDownloadedEpisode() throws Exception
	{
		clearFinished();
		// b2 is the only book left after clearFinished, so the tab lists it alone, with a count of
		// 2.
		Book b2 = finished("b2", 1, 2);
		main.findViewById(R.id.tab_rb_3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView tab = main.findViewById(R.id.localityFragment_listView);
		assertTrue(LocalServer.settle(() -> shows(tab, "已下载：2")));
		LocalityItemActivity screen = openLocality(b2);
		ListView list = screen.findViewById(R.id.localityItemActivity_listView);
		// Rows are tagged with their item id, which picks a row regardless of its position.
		list.findViewWithTag("b2e1").findViewById(R.id.itemCell_downloadButton).performClick();
		assertTrue(LocalServer.settle(() -> list.getAdapter().getCount() == 1 && shows(tab, "已下载：1")));
		assertFalse(file("b2", "b2r1.mp3").exists());
		assertTrue(file("b2", "b2r2.mp3").exists());
		assertFalse(new DownloadDao().getItemStatuses("b2").containsKey("b2e1"));
		// With b2 the only book, index 0 is b2, and its count dropped from 2 to 1.
		assertEquals(1, ((Book) new DownloadDao().getAllDownloadBooks().get(0)).getDownCount());
		list.findViewWithTag("b2e2").findViewById(R.id.itemCell_downloadButton).performClick();
		assertTrue(LocalServer.settle(() -> shows(screen.getWindow().getDecorView(), "暂无离线内容")
		        && shows(main.getWindow().getDecorView(), "暂无离线内容")));
		// The DAO returns null, not an empty list, once no book remains.
		assertNull(new DownloadDao().getAllDownloadBooks());
		// The Book table row itself is gone as well, checked by a direct query.
		assertEquals(0, bookRows("b2"));
	}

	// J36: the edit screen (from the list's edit button) selects rows, all or none, and deletes the
	// selected episodes.
	@Test
	public void editScreenDeletesSelectedEpisodes() throws Exception
	{
		clearFinished();
		LocalityItemActivity screen = openLocality(finished("b5", 4, 5, 6));
		// The edit button starts the edit screen, which is then built from the intent it sent.
		screen.findViewById(R.id.navigationBar_editButton).performClick();
		LocalityItemEditStateActivity edit = Robolectric.buildActivity(LocalityItemEditStateActivity.class,
		        shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView list = edit.findViewById(R.id.localityItemEditState_listView);
		// All three episodes must be laid out before rows are clicked by position.
		assertTrue(LocalServer.settle(() -> list.getChildCount() == 3));
		TextView all = edit.findViewById(R.id.deleteShow_leftButtonText);
		TextView delete = edit.findViewById(R.id.deleteShow_rightButtonText);
		// The first tap on the left button selects all three rows and the delete label shows the
		// count (3). The second tap clears the selection and the count disappears.
		all.performClick();
		assertEquals("删除(3)", delete.getText().toString());
		all.performClick();
		assertEquals("删除", delete.getText().toString());
		// Positions 1 and 2 are b5e5 and b5e6; b5e4 at position 0 must survive.
		list.performItemClick(list.getChildAt(1), 1, 0);
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals("删除(2)", delete.getText().toString());
		delete.performClick();
		// The edit screen finishes itself once the deletion has been issued.
		assertTrue(LocalServer.settle(edit::isFinishing));
		assertTrue(file("b5", "b5r4.mp3").exists());
		assertFalse(file("b5", "b5r5.mp3").exists() || file("b5", "b5r6.mp3").exists());
		assertEquals(1, new DownloadDao().getFinishedItems("b5").size());
		// The list screen underneath refreshes to the one remaining episode.
		assertTrue(LocalServer.settle(() -> screenCount(screen) == 1));
	}

	// J46: queued downloads are listed; as they finish their rows leave.
	@Test
	public void downloadingListShowsPendingRowsLive() throws Exception
	{
		// With the queue held, both items stay pending long enough to be listed.
		holdDownloads();
		FileDownloadManager.getInstance().downloadPlayItemAsync(new Book("b4"), item("b4", 7));
		FileDownloadManager.getInstance().downloadPlayItemAsync(new Book("b4"), item("b4", 8));
		// Waiting for the second WaitDown makes sure both items are queued before the screen
		// opens.
		assertTrue(LocalServer.settle(() -> events.contains("b4e8:WaitDown")));
		DownloadingActivity screen = Robolectric.buildActivity(DownloadingActivity.class,
		        new Intent(main, DownloadingActivity.class).putExtra("upActivityTitle", "我")).setup().get();
		ListView list = screen.findViewById(R.id.downloadingActivity_listView);
		assertTrue(LocalServer.settle(() -> shows(list, "b4 ep 7") && shows(list, "b4 ep 8")));
		// The edit button is enabled while rows are pending.
		assertTrue(screen.findViewById(R.id.navigationBar_editButton).isEnabled());
		// Wi-Fi releases the queue, and the rows must leave as each item finishes.
		network(ConnectivityManager.TYPE_WIFI);
		assertTrue(LocalServer.settle(() -> !shows(list, "b4 ep 7") && !shows(list, "b4 ep 8")));
		assertTrue(file("b4", "b4r7.mp3").exists() && file("b4", "b4r8.mp3").exists());
	}

	// J47: the downloading edit screen cancels the selected downloads.
	@Test
	public void downloadingEditCancelsSelectedDownloads() throws Exception
	{
		holdDownloads();
		FileDownloadManager.getInstance().downloadPlayItemAsync(new Book("b4"), item("b4", 9));
		FileDownloadManager.getInstance().downloadPlayItemAsync(new Book("b4"), item("b4", 10));
		assertTrue(LocalServer.settle(() -> events.contains("b4e10:WaitDown")));
		DownloadingActivity screen = Robolectric.buildActivity(DownloadingActivity.class,
		        new Intent(main, DownloadingActivity.class).putExtra("upActivityTitle", "我")).setup().get();
		assertTrue(LocalServer.settle(() -> screen.findViewById(R.id.navigationBar_editButton).isEnabled()));
		screen.findViewById(R.id.navigationBar_editButton).performClick();
		DownloadingEditStateActivity edit = Robolectric.buildActivity(DownloadingEditStateActivity.class,
		        shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView list = edit.findViewById(R.id.localityItemEditState_listView);
		// rowWith finds the row by its text, since the row's position depends on list order.
		assertTrue(LocalServer.settle(() -> rowWith(list, "b4 ep 9") != null));
		View row = rowWith(list, "b4 ep 9");
		list.performItemClick(row, list.getPositionForView(row), 0);
		edit.findViewById(R.id.deleteShow_rightButtonText).performClick();
		// Cancelling a queued download emits None and removes its DAO row, while b4e10 stays
		// queued with status 0.
		assertTrue(LocalServer.settle(() -> edit.isFinishing() && events.contains("b4e9:None")));
		assertFalse(new DownloadDao().getItemStatuses("b4").containsKey("b4e9"));
		assertEquals(0, new DownloadDao().getItemStatuses("b4").get("b4e10"));
		ListView pending = screen.findViewById(R.id.downloadingActivity_listView);
		assertTrue(LocalServer.settle(() -> !shows(pending, "b4 ep 9") && shows(pending, "b4 ep 10")));
		// The remaining queued item is removed so that nothing stays queued for later tests, since
		// the manager and the database outlive this one.
		FileDownloadManager.getInstance().removeItemAsync(new Book("b4"), item("b4", 10));
		assertTrue(LocalServer.settle(() -> events.contains("b4e10:None")));
	}

	// J19, J34: an offline play between two plays from a book's detail page leaves that book
	// playable from the page, also after another book has been played (b3: no other test opens it).
	@Test
	public void offlinePlayLeavesTheOpenBookPlayable() throws Exception
	{
		BookInfoActivity b3 = openBook("b3");
		play(b3, 1, "b3e1");
		// An offline play of b4e13 comes between plays from b3's detail page.
		LocalityItemActivity offline = openLocality(finished("b4", 13));
		ListView list = offline.findViewById(R.id.localityItemActivity_listView);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Waits until the player has switched to b4 before b3's page is used again.
		assertTrue(LocalServer.settle(() -> "b4".equals(IboPlayerCenter.getInstance().getBookId())));
		play(b3, 2, "b3e2");
		// Another book's page plays in between, then b3's page must still start its own episode.
		play(openBook("b5"), 1, "b5e1");
		play(b3, 3, "b3e3");
	}

	// ---- helpers ----

	private static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** Makes the active network Wi-Fi/mobile (a ConnectivityManager type) or none (-1) and tells the app as the system does. */
	private static void network(int type)
	{
		// -1 leaves no active network, as when the device is offline; other values give a
		// connected network of that type.
		NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
		        NetworkInfo.State.CONNECTED);
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Running the main looper delivers the broadcast to the app's receivers before this
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Mobile with only-Wi-Fi on (as the setting's switch applies it): queued downloads wait. */
	private static void holdDownloads()
	{
		BookDataCenter.getInstance().setOnlyWifi(true);
		network(ConnectivityManager.TYPE_MOBILE);
	}

	private static File file(String bookId, String name)
	{
		// For example, file("b5", "b5r1.mp3") is <external storage>/belbeDex/Download/b5/b5r1.mp3.
		return new File(Environment.getExternalStorageDirectory(), "belbeDex/Download/" + bookId + "/" + name);
	}

	/**
	 * item("b4", 7) gives id b4e7, resId b4r7, name "b4 ep 7", index 7 and URL
	 * <server>/audio/b4/b4r7.mp3. The belbedex.server property must be set, or the URL starts with
	 * "null".
	 */
	private static Item item(String bookId, int n)
	{
		Item item = new Item();
		item.setBookId(bookId);
		item.setId(bookId + "e" + n);
		item.setResId(bookId + "r" + n);
		item.setName(bookId + " ep " + n);
		item.setSize("0.01");
		item.setIndex(n);
		item.setAudioDownloadUrl(System.getProperty("belbedex.server") + "/audio/" + bookId + "/" + bookId + "r" + n + ".mp3");
		return item;
	}

	/** A book whose episodes finished downloading: DAO rows and .mp3 files. */
	private static Book finished(String bookId, int... episodes) throws Exception
	{
		Book book = new Book(bookId);
		book.setName("book " + bookId);
		// The cover URL points at the same server, so screens that show the book can load its
		// image.
		book.setHeadPortrait(System.getProperty("belbedex.server") + "/image/cover-" + bookId + ".png");
		book.setUserInfo(new UserInfo());
		for (int n : episodes)
		{
			File mp3 = file(bookId, bookId + "r" + n + ".mp3");
			mp3.getParentFile().mkdirs();
			// Three bytes are enough for an existing file; the contents are not audio.
			Files.write(mp3.toPath(), new byte[] { 1, 2, 3 });
			// Records the episode as finished in the DAO, as a completed download would.
			new DownloadDao().finishDownload(book, item(bookId, n));
		}
		return book;
	}

	/**
	 * Removes every finished download of the data's books through the app, so counts start from none,
	 * and waits for their None events, which would otherwise reach this test's views late.
	 */
	private void clearFinished() throws Exception
	{
		// The fixed id list covers every book the tests use; another book's finished items would
		// not be cleared.
		List<String> books = Arrays.asList("b1", "b2", "b3", "b4", "b5"), removed = new ArrayList<>();
		for (String id : books)
			for (Object i : Optional.ofNullable(new DownloadDao().getFinishedItems(id)).orElse(new ArrayList()))
			{
				FileDownloadManager.getInstance().removeItemAsync(new Book(id), (Item) i);
				// The None event each removal is expected to emit.
				removed.add(((Item) i).getId() + ":None");
			}
		// Waits for both the events and the DAO. The DAO must report null for every book, and the
		// events must all have arrived before this test's views exist.
		assertTrue(LocalServer.settle(() -> events.containsAll(removed)
		        && books.stream().allMatch(id -> new DownloadDao().getFinishedItems(id) == null)));
	}

	private static int bookRows(String bookId)
	{
		// The cursor closes through try-with-resources, and the finally block pairs closeDatabase
		// with the openDatabase call even when the query throws.
		try (Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery("SELECT bookId FROM Book WHERE bookId = ?",
		        new String[] { bookId }))
		{
			return c.getCount();
		}
		finally
		{
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/** The book detail as a recommend row opens it, with its episode rows shown. */
	private BookInfoActivity openBook(String bookId) throws Exception
	{
		Intent intent = new Intent(main, BookInfoActivity.class).putExtra("openId", bookId).putExtra("upActivityTitle", "推荐");
		BookInfoActivity book = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
		// Runs posts delayed up to one second, which the page needs before its episode rows
		// appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Waiting for episode 4's row means the opened book must show at least four episodes.
		assertTrue(LocalServer.settle(() -> episodeRow(book, bookId + "e4") != null));
		return book;
	}

	private static View episodeRow(Activity book, String itemId)
	{
		ListView list = book.findViewById(R.id.bookInfoSecondPage_itemListView);
		// Null until the page holding the episode list exists.
		return list == null ? null : list.findViewWithTag(itemId);
	}

	/** Taps episode row n (1-based) on the detail page and waits until the player has that episode. */
	private static void play(Activity book, int row, String itemId) throws Exception
	{
		((ListView) book.findViewById(R.id.bookInfoSecondPage_itemListView)).performItemClick(null, row, 0);
		// Succeeds once the player center reports the expected episode.
		assertTrue(LocalServer.settle(() -> itemId.equals(IboPlayerCenter.getInstance().getItemId())));
	}

	private static void tapIcon(Activity book, String itemId)
	{
		// Throws if the row is not on screen, since episodeRow then returns null.
		episodeRow(book, itemId).findViewById(R.id.itemCell_downloadButton).performClick();
	}

	/** LocalityItemActivity as the offline tab opens it, with its rows shown. */
	private LocalityItemActivity openLocality(Book book) throws Exception
	{
		Intent intent = new Intent(main, LocalityItemActivity.class).putExtra("book", book)
		        .putExtra("upActivityTitle", "离线").putExtra("curActivityTitle", book.getName());
		LocalityItemActivity screen = Robolectric.buildActivity(LocalityItemActivity.class, intent).setup().get();
		// The book was finished before the screen opened, so getFinishedItems is not null here.
		int count = new DownloadDao().getFinishedItems(book.getId()).size();
		// Waits for both the adapter count and the laid-out children, so callers can click rows by
		// position.
		assertTrue(LocalServer.settle(() -> screenCount(screen) == count
		        && ((ListView) screen.findViewById(R.id.localityItemActivity_listView)).getChildCount() == count));
		return screen;
	}

	private static int screenCount(LocalityItemActivity screen)
	{
		return ((ListView) screen.findViewById(R.id.localityItemActivity_listView)).getAdapter().getCount();
	}

	private static View rowWith(ListView list, String text)
	{
		// Only laid-out children are searched, so a row scrolled out of view is not found.
		for (int i = 0; i < list.getChildCount(); i++)
			if (shows(list.getChildAt(i), text))
				return list.getChildAt(i);
		return null;
	}

	/** True when a TextView under view, visible along the way, has exactly this text. */
	private static boolean shows(View view, String text)
	{
		// A hidden or gone ancestor hides its whole subtree, so an empty view that is not shown
		// counts as not showing its text.
		if (view == null || view.getVisibility() != View.VISIBLE)
			return false;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}

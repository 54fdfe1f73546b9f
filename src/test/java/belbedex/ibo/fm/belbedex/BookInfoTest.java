/*
 * Drives book detail screens against the local stub server, starting each test from a fresh
 * MainActivity with storage mounted. open() finds a book's cell by its tag, clicks it and builds
 * the started BookInfoActivity, and every check waits through LocalServer.settle until the screen
 * matches. The static helpers read list rows, toast texts and drawee icons, or change network
 * state as Android would report it, and other tests can reuse them. Tests that change shared
 * singletons, files, network or server failures undo them in finally blocks or in @After.
 */
package belbedex.ibo.fm.belbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import app.util.db.CollectDao;
import app.util.db.DownloadDao;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.DownloadPlayItemActivity;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.ui.activity.SearchBookActivity;
import belbedex.ibo.fm.belbedex.ui.activity.playback.PlaybackActivity;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;
import belbedex.stubserver.StubServer;
import player.util.IboPlayerCenter;

/** J17–J24: book detail, opened from a book tapped on the Recommend tab (or an episode found by search). */
@RunWith(RobolectricTestRunner.class)
public class BookInfoTest
{
	/**
	 * This handle lets a test make an endpoint fail.
	 */
	private StubServer server;
	private MainActivity main;
	private ActivityController<BookInfoActivity> controller;
	BookInfoActivity info;

	@Before
	public void start() throws Exception
	{
		server = LocalServer.start();
		// Mounted storage gives the app a root for downloads, since VersionUtil.getRootPath
		// returns null otherwise.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void close()
	{
		// The network is restored because some tests cut it with network(info, null). The
		// controller is null when a test failed before start().
		network(main, ConnectivityManager.TYPE_MOBILE);
		if (controller != null)
			controller.destroy();
	}

	/**
	 * The search is depth-first: a parent whose tag is a Book with this id is returned before its
	 * children are searched.
	 */
	static View find(View view, String bookId)
	{
		if (view.getTag() instanceof Book && bookId.equals(((Book) view.getTag()).getId()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				View found = find(((ViewGroup) view).getChildAt(i), bookId);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The book's cell on the Recommend tab tapped, and the book detail it starts, settled. */
	BookInfoActivity open(String bookId, String name) throws Exception
	{
		// A one-element array lets the lambda store the view it finds, since a lambda can only
		// capture effectively final locals.
		View[] cell = new View[1];
		// The tree is searched again on each check until the Recommend tab has loaded and shows
		// the cell.
		assertTrue(LocalServer.settle(() -> (cell[0] = find(main.getWindow().getDecorView(), bookId)) != null));
		cell[0].performClick();
		return start(shadowOf(main).getNextStartedActivity(), name);
	}

	BookInfoActivity start(Intent intent, String name) throws Exception
	{
		assertEquals(BookInfoActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(BookInfoActivity.class, intent).setup();
		info = controller.get();
		// 500 ms of main-looper time lets posted start-up work run before any check.
		idle(500);
		// A null name skips this wait, for a test whose first load is expected to fail.
		if (name != null)
			assertTrue(LocalServer.settle(() -> text(R.id.bookInfoHeadInfo_bookNameText).equals(name) && rows(episodes()) > 0));
		return info;
	}

	static void idle(int ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	String text(int id)
	{
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	ListView episodes()
	{
		return info.findViewById(R.id.bookInfoSecondPage_itemListView);
	}

	/** Rows of a list without its header and footer views. */
	static int rows(ListView list)
	{
		// For example, an adapter with 22 entries, 1 header and 1 footer gives 20 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view the list shows at a data row (after its header views). */
	static View row(ListView list, int index)
	{
		int position = index + list.getHeaderViewsCount();
		// Child indexes are relative to the first visible position, and getChildAt returns null
		// outside the laid-out children. In that case a fresh row is built from the adapter, which
		// reflects data but not on-screen state.
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		return child != null ? child : list.getAdapter().getView(position, null, list);
	}

	static String rowText(ListView list, int index, int id)
	{
		return ((TextView) row(list, index).findViewById(id)).getText().toString();
	}

	static void tap(AdapterView<?> list, int position)
	{
		// A freshly built view is passed rather than the on-screen row, and the position doubles
		// as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Scrolls the list to its last row and lets it lay out, as a user's scroll to the end does. */
	static void scrollToEnd(ListView list)
	{
		// getCount includes headers and footers, so this is the last adapter position, not the
		// last data row.
		scrollTo(list, list.getAdapter().getCount() - 1);
	}

	static void scrollTo(ListView list, int position)
	{
		list.setSelection(position);
		// A fixed 480 by 800 measure and layout make the list attach rows around the selection.
		// Without a layout it has no children.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** The mipmap/drawable a drawee view is set to show (the app sets icons by res:// URI). */
	static int icon(View row) throws Exception
	{
		Object controller = ((SimpleDraweeView) row.findViewById(R.id.itemCell_downloadButton)).getController();
		// This reads Fresco internals by field name, so a rename there fails with
		// NoSuchFieldException instead of a wrong value.
		Field field = controller.getClass().getDeclaredField("mDataSourceSupplier");
		field.setAccessible(true);
		Object supplier = field.get(controller);
		Field request = supplier.getClass().getDeclaredField("val$imageRequest");
		request.setAccessible(true);
		Uri uri = ((com.facebook.imagepipeline.request.ImageRequest) request.get(supplier)).getSourceUri();
		return Integer.parseInt(uri.getLastPathSegment());
	}

	static String toast()
	{
		StringBuilder texts = new StringBuilder();
		// This throws if no toast was shown. Texts are joined with spaces and trimmed, so a title
		// and a message read as "暂时不能播放 没有可用网络，请检查网络后重试".
		collect(ShadowToast.getLatestToast().getView(), texts);
		return texts.toString().trim();
	}

	private static void collect(View view, StringBuilder texts)
	{
		if (view instanceof TextView)
			texts.append(((TextView) view).getText()).append(' ');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** The network the app sees, changed as Android reports it: a connectivity broadcast. */
	static void network(Activity activity, Integer type)
	{
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null type means no active network. Any other type becomes a connected network of that
		// type.
		shadowOf(manager).setActiveNetworkInfo(type == null ? null
		        : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		// The broadcast reaches the app's connectivity receivers, and idle() runs them before
		// returning.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	// J17
	@Test
	public void opensBookWithHeaderInfoAndEpisodes() throws Exception
	{
		open("b1", "天龙八部");
		assertEquals("热度：9876", text(R.id.bookInfoHeadInfo_bookHotText));
		assertTrue(info.findViewById(R.id.bookInfo_dataView).isShown());
		assertEquals("推荐", text(R.id.navigationBar_backButton));
		ListView details = info.findViewById(R.id.bookInfoFirstPage_itemListView);
		// The checks read row 0 as the author, row 1 as the episode count and row 6 as the
		// description.
		assertEquals(7, rows(details));
		assertEquals("作者：主播A", rowText(details, 0, R.id.bookinfoCell_titleText));
		assertEquals("集数：45", rowText(details, 1, R.id.bookinfoCell_titleText));
		assertEquals("北宋年间，大理世子段誉……", rowText(details, 6, R.id.bookinfoCell_titleText));
		// Only the first 20 of the 45 episodes are loaded, and 45 in ranges of 20 gives the 3
		// ranges checked below.
		assertEquals(20, rows(episodes()));
		assertEquals("天龙八部 第1集", rowText(episodes(), 0, R.id.itemCell_nameText));
		AdapterView<?> ranges = info.findViewById(R.id.bookInfoSecondPage_eplisodesHorizontalListView);
		assertEquals(3, ranges.getAdapter().getCount());
	}

	// J17: at an episode (found by search), after a server failure and a reload
	@Test
	public void opensAtAnEpisodeAfterFailureAndReload() throws Exception
	{
		// Clicking the field starts SearchBookActivity, built next from that intent.
		main.findViewById(R.id.searchNavBar_searchEditText).performClick();
		SearchBookActivity search = Robolectric.buildActivity(SearchBookActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		EditText field = search.findViewById(R.id.searchNavBar_searchEditText);
		field.setText("倾城之恋");
		// An ENTER key-up submits the query.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		ListView results = search.findViewById(R.id.bookList_searchDataListView);
		// The wait lasts until the results adapter holds 9 entries, written as 1 + 1 + 1 + 6.
		assertTrue(LocalServer.settle(() -> results.getAdapter().getCount() == 1 + 1 + 1 + 6));
		// This taps adapter position 6, the result the checks below expect to open as episode
		// b3e4.
		tap(results, 2 + 1 + 3);
		// The failure is switched on after the tap but before the detail activity loads, so its
		// first request fails. finally switches it off even if the assertion fails.
		server.fail("/ica/m/v1/media/gb", true);
		try
		{
			start(shadowOf(search).getNextStartedActivity(), null);
			assertTrue(LocalServer.settle(() -> info.findViewById(R.id.bookInfo_loadView).isShown()
			        && text(R.id.dataLoad_titleText).equals("网络不给力")));
		}
		finally
		{
			server.fail("/ica/m/v1/media/gb", false);
		}
		// The endpoint answers again, so the reload must bring up the book and its 6 episodes.
		info.findViewById(R.id.dataLoad_reloadButton).performClick();
		assertTrue(LocalServer.settle(() -> text(R.id.bookInfoHeadInfo_bookNameText).equals("倾城之恋") && rows(episodes()) == 6));
		assertTrue(LocalServer.settle(() -> "b3e4".equals(IboPlayerCenter.getInstance().getItemId())));
		// Row 3 is data row 3 after the headers, the episode the player center selected, and it is
		// shown highlighted.
		assertEquals(View.VISIBLE, row(episodes(), 3).findViewById(R.id.itemCell_selectedBackground).getVisibility());
	}

	// J18
	@Test
	public void episodesPageOnScrollJumpByRangeAndSwitchTabs() throws Exception
	{
		open("b1", "天龙八部");
		ListView episodes = episodes();
		TextView footer = info.findViewById(R.id.listFooter_msgText);
		assertEquals(20, rows(episodes));
		assertTrue(LocalServer.settle(() -> {
			// Every check scrolls again, because each loaded page appends rows and moves the end
			// further down.
			scrollToEnd(episodes);
			return footer.getText().toString().equals(">没有更多了<");
		}));
		assertEquals(45, rows(episodes));
		assertEquals("天龙八部 第45集", rowText(episodes, 44, R.id.itemCell_nameText));

		AdapterView<?> ranges = info.findViewById(R.id.bookInfoSecondPage_eplisodesHorizontalListView);
		// Range 1 is the second one, so the list restarts at episode 21.
		tap(ranges, 1);
		assertTrue(LocalServer.settle(() -> rowText(episodes, 0, R.id.itemCell_nameText).equals("天龙八部 第21集")));

		ViewPager pager = info.findViewById(R.id.bookInfo_viewPager);
		// The episode list is pager page 1 and the details page is 0. The radio button and the
		// pager must follow each other both ways.
		assertEquals(1, pager.getCurrentItem());
		info.findViewById(R.id.bookInfoHeadInfo_detailsRadioButton).performClick();
		assertTrue(LocalServer.settle(() -> pager.getCurrentItem() == 0));
		pager.setCurrentItem(1);
		assertTrue(LocalServer.settle(() -> ((CompoundButton) info.findViewById(R.id.bookInfoHeadInfo_listRadioButton)).isChecked()));
	}

	// J19
	@Test
	public void tappingAnEpisodePlaysItAndOpensPlayback() throws Exception
	{
		open("b2", "射雕英雄传");
		assertEquals("射雕 第10回", rowText(episodes(), 2, R.id.itemCell_nameText));
		// Position 3 is the episode at data row 2 checked above, one header further on. The b2e10
		// check below confirms it.
		tap(episodes(), 1 + 2);
		Intent playback = shadowOf(info).getNextStartedActivity();
		assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());
		assertTrue(LocalServer.settle(() -> "b2e10".equals(IboPlayerCenter.getInstance().getItemId())));
	}

	// J19: no network, or only-Wi-Fi on a mobile network: refused unless the episode is downloaded
	@Test
	public void playingWithoutAllowedNetworkShowsWhyUnlessDownloaded() throws Exception
	{
		open("b2", "射雕英雄传");
		network(info, null);
		tap(episodes(), 1 + 5);
		assertEquals("暂时不能播放 没有可用网络，请检查网络后重试", toast());
		network(info, ConnectivityManager.TYPE_MOBILE);
		BookDataCenter.getInstance().setOnlyWifi(true);
		// The path is the download root followed by the book id and file name.
		File mp3 = new File(Environment.getExternalStorageDirectory(), "belbeDex/Download/b2/b2r7.mp3");
		try
		{
			tap(episodes(), 1 + 5);
			assertEquals("暂时不能播放 您已开启仅WiFi下载,设置中可修改", toast());
			// A refused tap starts no activity.
			assertEquals(null, shadowOf(info).getNextStartedActivity());
			// The non-short-circuit | runs both calls. The check passes if at least one of them
			// created something, and fails only when both the directories and the file already
			// exist.
			assertTrue(mp3.getParentFile().mkdirs() | mp3.createNewFile());
			// With the file present, playing is allowed on a mobile network even though only-Wi-Fi
			// is on.
			tap(episodes(), 1 + 5);
			assertEquals(PlaybackActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		}
		finally
		{
			// These are reset in finally because BookDataCenter is a singleton and the file sits
			// on shared storage that later tests see.
			BookDataCenter.getInstance().setOnlyWifi(false);
			mp3.delete();
		}
	}

	// J20
	@Test
	public void rowIconDownloadsAnEpisodeLiveAndDeletesIt() throws Exception
	{
		open("b1", "天龙八部");
		ListView episodes = episodes();
		File mp3 = new File(Environment.getExternalStorageDirectory(), "belbeDex/Download/b1/b1r2.mp3");
		// The first tap on row 1's icon downloads the episode to b1r2.mp3.
		row(episodes, 1).findViewById(R.id.itemCell_downloadButton).performClick();
		assertTrue(LocalServer.settle(() -> mp3.exists()));
		assertTrue(LocalServer.settle(() -> {
			// icon() throws while the drawee has no controller or request yet, so an exception
			// counts as not yet.
			try { return icon(row(episodes, 1)) == R.mipmap.item_downloaded; } catch (Exception e) { return false; }
		}));
		// A second tap on a downloaded row deletes the file, and the icon goes back to
		// item_download.
		row(episodes, 1).findViewById(R.id.itemCell_downloadButton).performClick();
		assertTrue(LocalServer.settle(() -> !mp3.exists()));
		assertEquals(R.mipmap.item_download, icon(row(episodes, 1)));
	}

	// J20: without storage, or without network, the notice says why
	@Test
	public void downloadWithoutStorageOrNetworkShowsWhy() throws Exception
	{
		open("b1", "天龙八部");
		// Storage is checked before the network, so each refusal shows its own reason and the icon
		// stays unchanged.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		row(episodes(), 4).findViewById(R.id.itemCell_downloadButton).performClick();
		assertEquals("暂时不能下载 SD卡异常，请检查SD卡后重试", toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		network(info, null);
		row(episodes(), 4).findViewById(R.id.itemCell_downloadButton).performClick();
		assertEquals("暂时不能下载 没有可用网络，请检查网络后重试", toast());
		assertEquals(R.mipmap.item_download, icon(row(episodes(), 4)));
	}

	// J21
	@Test
	public void collectButtonAddsAndRemovesTheBook() throws Exception
	{
		open("b1", "天龙八部");
		CollectDao collection = new CollectDao();
		Book book = new Book();
		book.setId("b1");
		// The starting state is read, not assumed, and the two clicks toggle it and then restore
		// it.
		boolean before = collection.isCollected(book);
		View collect = info.findViewById(R.id.bookInfoHeadInfo_collectedButton);
		for (boolean expected : new boolean[] { !before, before })
		{
			collect.performClick();
			assertEquals(expected ? "添加收藏成功" : "取消收藏成功", toast());
			assertTrue(LocalServer.settle(() -> collection.isCollected(book) == expected));
		}
	}

	// J22
	@Test
	public void shareHandsTheBookToTheShareSheet() throws Exception
	{
		open("b1", "天龙八部");
		info.findViewById(R.id.bookInfoHeadInfo_shareButton).performClick();
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(send);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("天龙八部", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("【天龙八部】") && text.contains("share?wd=b1"));
	}

	// J23–J24
	@Test
	public void downloadButtonPicksEpisodesAndQueuesThem() throws Exception
	{
		open("b4", "三国演义");
		// Row 0 (b4e1) is queued before the picker opens, so the picker has to treat it as already
		// taken.
		row(episodes(), 0).findViewById(R.id.itemCell_downloadButton).performClick();
		DownloadDao downloads = new DownloadDao();
		assertTrue(LocalServer.settle(() -> downloads.getItemStatuses("b4").containsKey("b4e1")));
		info.findViewById(R.id.bookInfoHeadInfo_downloadButton).performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		assertEquals(DownloadPlayItemActivity.class.getName(), intent.getComponent().getClassName());
		DownloadPlayItemActivity pick = Robolectric.buildActivity(DownloadPlayItemActivity.class, intent).setup().get();
		ListView list = pick.findViewById(R.id.downloadActivity_itemListView);
		// Waiting for more than 2 laid-out children makes row(list, 0) a real on-screen row.
		assertTrue(LocalServer.settle(() -> rows(list) == 20 && list.getChildCount() > 2));
		assertEquals("选择节目", ((TextView) pick.findViewById(R.id.navigationBar_titleText)).getText().toString());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.downloadItem_selectCheckBox).getVisibility());
		TextView all = pick.findViewById(R.id.deleteShow_leftButtonText);
		TextView confirm = pick.findViewById(R.id.deleteShow_rightButtonText);
		// Tapping the already-queued row selects nothing, so the button keeps its plain label.
		tap(list, 0);
		assertEquals("下载", confirm.getText().toString());
		assertTrue(LocalServer.settle(() -> {
			scrollToEnd(list);
			return rows(list) == 25;
		}));
		all.performClick();
		// Select-all counts 24: the 25 loaded rows minus b4e1, which is already queued.
		assertEquals("下载(24)", confirm.getText().toString());
		assertEquals("取消全选", all.getText().toString());
		all.performClick();
		assertEquals("下载", confirm.getText().toString());
		scrollTo(list, 0);
		tap(list, 1);
		assertEquals("下载(1)", confirm.getText().toString());
		confirm.performClick();
		assertTrue(LocalServer.settle(() -> pick.isFinishing()));
		// TreeSet sorts the keys, so exactly b4e1 and b4e2 must be stored, in that order.
		assertEquals(Arrays.asList("b4e1", "b4e2"), new ArrayList<>(new TreeSet<>(downloads.getItemStatuses("b4").keySet())));

		// nothing left in flight or stored for other tests: both finish, then are deleted
		assertTrue(LocalServer.settle(() -> !downloads.getItemStatuses("b4").containsValue(0) && !downloads.getItemStatuses("b4").containsValue(1)));
		Book book = (Book) intent.getSerializableExtra("book");
		// The first two items of the list given to the picker are removed asynchronously. The
		// settle below waits until the DAO has no entries for b4.
		for (Object item : ((ArrayList<?>) intent.getSerializableExtra("datalist")).subList(0, 2))
			FileDownloadManager.getInstance().removeItemAsync(book, (Item) item);
		assertTrue(LocalServer.settle(() -> downloads.getItemStatuses("b4").isEmpty()));
	}
}

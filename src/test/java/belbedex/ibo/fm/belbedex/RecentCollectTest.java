/*
 * Drives the recent-listening and collection screens of the User tab through Robolectric, with
 * records and books written straight into the app's DAOs. Before each test, the local stub server
 * is started and the User tab is opened into main. Every stored recent record and collected book
 * is then deleted, so each test starts from empty lists. The helpers build Book and PlaybackRecord
 * entities, and editAndRemove walks a list screen to its edit screen and back. The list, row, text
 * and click lookups come from the statically imported UserScreens.
 */
package belbedex.ibo.fm.belbedex;

import static belbedex.ibo.fm.belbedex.UserScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.db.CollectDao;
import app.util.db.RecentlyBookDao;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.UserInfo;
import belbedex.ibo.fm.belbedex.entity.detail.PlaybackRecord;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.CollectActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.CollectEditStateActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.LatelyActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.LatelyEditStateActivity;
import belbedex.ibo.fm.belbedex.util.playback.IboPlaybackCenterService;
import player.util.IboPlayerCenter;

/** J42–J45: recent listening and the collection, with their edit screens. Data is put in through the app's DAOs. */
@RunWith(RobolectricTestRunner.class)
public class RecentCollectTest
{
	/**
	 * Every screen under test is opened from this activity through open(main, ...).
	 */
	private MainActivity main;
	private final RecentlyBookDao recent = new RecentlyBookDao();
	private final CollectDao collect = new CollectDao();

	@Before
	public void start() throws Exception
	{
		LocalServer.start();
		main = userTab();
		// removeRecentlyBooks and removeCollects take a map of records, so each record is keyed by
		// its list index; a null list leaves the map empty and nothing is removed.
		ArrayList records = recent.getAllRecentlyBook();
		HashMap all = new HashMap();
		for (int i = 0; records != null && i < records.size(); i++)
			all.put(i, records.get(i));
		recent.removeRecentlyBooks(all);
		ArrayList books = collect.getAllCollectBooks();
		// The same map is reused for the collection, so it must be cleared first, or the recent
		// records would be handed to removeCollects too.
		all.clear();
		for (int i = 0; books != null && i < books.size(); i++)
			all.put(i, books.get(i));
		collect.removeCollects(all);
	}

	private static Book book(String id, String name) throws Exception
	{
		Book book = new Book();
		book.setId(id);
		book.setName(name);
		book.setEpisodes(45);
		// Each book gets a cover URL on the local server named after its id, e.g. id b3 gives the
		// server's base URL plus /image/cover-b3.png.
		book.setHeadPortrait(LocalServer.start().baseUrl() + "/image/cover-" + id + ".png");
		book.setUserInfo(new UserInfo("{\"id\":5,\"nickName\":\"主播A\",\"userId\":5}"));
		return book;
	}

	/** A recent-listening record as the player saves it. */
	private void listened(String bookId, String name, int episode, int seconds, long at) throws Exception
	{
		PlaybackRecord record = new PlaybackRecord();
		record.setBook(book(bookId, name));
		// The item id joins book id and episode, e.g. b1 and 3 give b1e3, which J42 expects after
		// the colon of the openId extra.
		record.setItemId(bookId + "e" + episode);
		record.setItemName(name + " 第" + episode + "集");
		// Play time is in seconds: 95 is shown on the row as 收听到 01:35 (1 × 60 + 35) and must
		// reach the player as a position of 95000 ms.
		record.setPlayTime(seconds);
		// The time stamp is stored as given; the tests pass either the current time or small fixed
		// values that only need to differ.
		record.setTime(at);
		recent.saveRecentlyBook(record);
	}

	/** Edit screen: tap the rows with these texts, confirm; it finishes and the list screen reloads. */
	private static void editAndRemove(Activity list, int editListId, Class<? extends Activity> cls,
	        String... rows) throws Exception
	{
		clickText(list, "编辑");
		// The list screen starts the edit screen for a result, and that same intent builds the
		// editor, so the editor gets the list screen's extras.
		IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, edit.intent).setup();
		Activity editor = controller.get();
		// The editor's rows come in after creation, so the first requested row must be present
		// before any tap.
		assertTrue(LocalServer.settle(() -> row(editor.findViewById(editListId), rows[0]) != null));
		for (String row : rows)
			click(editor.findViewById(editListId), row);
		// The confirm button's label carries the number of selected rows, e.g. two rows give
		// 删除(2); a missed tap shows up as a missing button.
		clickText(editor, "删除(" + rows.length + ")");
		assertTrue(LocalServer.settle(editor::isFinishing));
		// The editor was built apart from the list screen, so its result has to be handed to the
		// list screen by hand.
		shadowOf(list).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
	}

	// J42: recent listening lists the records (empty view first); a row opens book detail at that episode
	// and second (what BookInfoActivity does with them is J17's)
	@Test
	public void recentListsRecordsAndRowResumesTheEpisode() throws Exception
	{
		LatelyActivity empty = open(main, "最近收听", LatelyActivity.class);
		assertTrue(LocalServer.settle(() -> screen(empty).contains("暂无历史收听")));
		assertFalse(empty.findViewById(R.id.navigationBar_editButton).isEnabled());

		listened("b1", "天龙八部", 3, 95, System.currentTimeMillis());
		// The screen is opened again after saving, so the new record is read when it is created.
		LatelyActivity lately = open(main, "最近收听", LatelyActivity.class);
		ListView list = lately.findViewById(R.id.latelyActivity_listView);
		assertTrue(LocalServer.settle(() -> row(list, "天龙八部") != null));
		assertTrue(texts(row(list, "天龙八部")).containsAll(List.of("天龙八部 第3集", "收听到 01:35")));
		assertTrue(lately.findViewById(R.id.navigationBar_editButton).isEnabled());

		click(list, "天龙八部");
		Intent detail = started(BookInfoActivity.class);
		// openId is book id, a colon and item id: b1 with b1e3 gives b1:b1e3.
		assertEquals("b1:b1e3", detail.getStringExtra("openId"));
		// initPlayTime carries the saved 95 seconds; -1 as default makes a missing extra fail the
		// check.
		assertEquals(95, detail.getIntExtra("initPlayTime", -1));
		assertEquals("最近收听", detail.getStringExtra("upActivityTitle"));
		// book detail at that episode: the player takes it and starts it at the saved second
		Robolectric.buildService(IboPlaybackCenterService.class, shadowOf(main).getNextStartedService()).create();
		Robolectric.buildActivity(BookInfoActivity.class, detail).setup();
		// Half a second of main-looper time lets book detail hand the episode to the player before
		// its position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The position is in milliseconds, so the saved 95 seconds must show as at least 95000.
		assertTrue(LocalServer.settle(() -> "b1e3".equals(IboPlayerCenter.getInstance().getItemId())
		        && IboPlayerCenter.getInstance().getPosition() >= 95000));
	}

	// J43
	@Test
	public void recentEditRemovesTheSelectedRecords() throws Exception
	{
		listened("b1", "天龙八部", 3, 95, 1000L);
		listened("b2", "射雕英雄传", 2, 30, 2000L);
		LatelyActivity lately = open(main, "最近收听", LatelyActivity.class);
		ListView list = lately.findViewById(R.id.latelyActivity_listView);
		// Both records must be listed before editing, or the single row left afterwards would
		// prove nothing.
		assertTrue(LocalServer.settle(() -> list.getAdapter().getCount() == 2));
		editAndRemove(lately, R.id.latelyEditState_listView,
		        LatelyEditStateActivity.class, "射雕英雄传");
		// The deletion is checked in storage through the DAO as well as on the reloaded screen.
		assertEquals(1, recent.getAllRecentlyBook().size());
		assertTrue(LocalServer.settle(() -> row(list, "射雕英雄传") == null && row(list, "天龙八部") != null));
	}

	// J44: the collection lists the books; a row opens book detail; empty shows its empty view
	@Test
	public void collectionListsBooksAndRowOpensDetail() throws Exception
	{
		CollectActivity empty = open(main, "我的收藏", CollectActivity.class);
		assertTrue(LocalServer.settle(() -> screen(empty).contains("暂无收藏内容")));
		assertFalse(empty.findViewById(R.id.navigationBar_editButton).isEnabled());

		// The book goes straight into the collection DAO, and the screen is opened afresh to read
		// it.
		collect.collect(book("b3", "倾城之恋"));
		CollectActivity collection = open(main, "我的收藏", CollectActivity.class);
		ListView list = collection.findViewById(R.id.collectActivity_listView);
		assertTrue(LocalServer.settle(() -> row(list, "倾城之恋") != null));
		click(list, "倾城之恋");
		Intent detail = started(BookInfoActivity.class);
		// Unlike recent listening, a collected book opens with the bare book id and no episode
		// part.
		assertEquals("b3", detail.getStringExtra("openId"));
		assertEquals("我的收藏", detail.getStringExtra("upActivityTitle"));
	}

	// J45
	@Test
	public void collectionEditRemovesTheSelectedBooks() throws Exception
	{
		collect.collect(book("b1", "天龙八部"));
		collect.collect(book("b2", "射雕英雄传"));
		collect.collect(book("b3", "倾城之恋"));
		CollectActivity collection = open(main, "我的收藏", CollectActivity.class);
		ListView list = collection.findViewById(R.id.collectActivity_listView);
		assertTrue(LocalServer.settle(() -> list.getAdapter().getCount() == 3));
		editAndRemove(collection, R.id.collectEditState_listView,
		        CollectEditStateActivity.class, "天龙八部", "倾城之恋");
		ArrayList left = collect.getAllCollectBooks();
		assertEquals(1, left.size());
		// Removing the first and third of three books must leave exactly b2; the DAO returns an
		// untyped list, hence the cast.
		assertEquals("b2", ((Book) left.get(0)).getId());
		assertTrue(LocalServer.settle(() -> list.getAdapter().getCount() == 1));
		assertNull(row(list, "倾城之恋"));
	}
}

/*
 * Exercises the keyword search screen against the local stub server, starting each test from a
 * fresh MainActivity whose search field launches SearchBookActivity. enter types a keyword and
 * sends an Enter key press, which is how a search is submitted. Results and history are then read
 * through the list adapters. Search history is cleared through its DAO before every test, and the
 * SEARCH path can be made to fail on the server to bring up the failure view.
 */
package belbedex.ibo.fm.belbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.util.db.SearchHistoryDao;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.ui.activity.SearchBookActivity;
import belbedex.stubserver.StubServer;

/** J15–J16: the search screen, opened from the search field on the Recommend tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchBookTest
{
	/**
	 * The stub-server path of the search request, used to switch its failure on and off.
	 */
	private static final String SEARCH = "/isa/m/v1/search/cs";
	private StubServer server;
	private SearchBookActivity search;

	@Before
	public void open() throws Exception
	{
		server = LocalServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// History is cleared before the search screen is built, so that screen starts with an
		// empty history list.
		new SearchHistoryDao().clearSearchHistory();
		main.findViewById(R.id.searchNavBar_searchEditText).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchBookActivity.class.getName(), intent.getComponent().getClassName());
		search = Robolectric.buildActivity(SearchBookActivity.class, intent).setup().get();
	}

	private void enter(String keyword)
	{
		EditText field = search.findViewById(R.id.searchNavBar_searchEditText);
		field.setText(keyword);
		// A full key press, down then up, as a keyboard sends it.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	private boolean shown(int id)
	{
		return search.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private String text(int id)
	{
		return ((TextView) search.findViewById(id)).getText().toString();
	}

	private static String rowText(ListView list, int position, int id)
	{
		// getView with a null convertView builds a fresh row for the position, so this works
		// whether or not the list has been laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static void tap(ListView list, int position)
	{
		// The row's position is passed as its id as well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	// J15
	@Test
	public void keywordSearchShowsBooksThenEpisodesThatOpenBookDetail() throws Exception
	{
		// An empty keyword runs no search: nothing is saved to history, and neither the results
		// nor the load view shows.
		enter("");
		assertTrue(new SearchHistoryDao().getSearchHistoryList().isEmpty());
		assertTrue(!shown(R.id.bookList_searchDataView) && !shown(R.id.bookList_loadView));

		enter("射雕");
		ListView results = search.findViewById(R.id.bookList_searchDataListView);
		assertTrue(LocalServer.settle(() -> shown(R.id.bookList_searchDataView)));
		assertEquals(Arrays.asList("射雕"), new SearchHistoryDao().getSearchHistoryList());
		// The rows are a 专辑 header, one book, a 节目 header and twelve episodes: 1 + 1 + 1 + 12 =
		// 15.
		assertEquals(1 + 1 + 1 + 12, results.getAdapter().getCount());
		assertEquals("专辑", rowText(results, 0, R.id.listHeader_titleText));
		assertEquals("射雕英雄传", rowText(results, 1, R.id.searchResult_nameText));
		assertEquals("节目", rowText(results, 2, R.id.listHeader_titleText));
		assertEquals("射雕 第1回", rowText(results, 3, R.id.searchResult_nameText));

		tap(results, 1);
		Intent book = shadowOf(search).getNextStartedActivity();
		assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("b2", book.getStringExtra("openId"));
		tap(results, 3);
		// An episode row opens book detail with the book id and the episode id joined by a colon.
		assertEquals("b2:b2e1", shadowOf(search).getNextStartedActivity().getStringExtra("openId"));

		enter("第1回"); // episodes only, after a search that found books
		// Only the 节目 header and its two episodes remain: the book section and its header are
		// dropped, not left empty.
		assertTrue(LocalServer.settle(() -> results.getAdapter().getCount() == 1 + 2));
		assertEquals("节目", rowText(results, 0, R.id.listHeader_titleText));

		// Clearing the field empties it and brings the history view back.
		search.findViewById(R.id.searchNavBar_searchClearButton).performClick();
		assertEquals("", text(R.id.searchNavBar_searchEditText));
		assertTrue(shown(R.id.bookList_historyLDataView));
		search.findViewById(R.id.searchNavBar_cancelButton).performClick();
		assertTrue(search.isFinishing());
	}

	// J15: no result, and a server failure with a working reload
	@Test
	public void noResultAndServerFailureShowTheirViews() throws Exception
	{
		enter("没有这本书");
		// No result shows the load view with its title and without the reload button, which only
		// the failure case gets.
		assertTrue(LocalServer.settle(() -> shown(R.id.bookList_loadView) && text(R.id.dataLoad_titleText).equals("没有搜索结果")));
		assertTrue(!shown(R.id.dataLoad_reloadButton));

		// The failure is switched off in finally, so a failed assertion cannot leave the path
		// failing for the reload below or for later tests.
		server.fail(SEARCH, true);
		try
		{
			enter("三国");
			assertTrue(LocalServer.settle(() -> text(R.id.dataLoad_titleText).equals("网络不给力")));
			assertTrue(shown(R.id.dataLoad_reloadButton));
		}
		finally
		{
			server.fail(SEARCH, false);
		}
		// With the server answering again, reload searches 三国 once more.
		search.findViewById(R.id.dataLoad_reloadButton).performClick();
		assertTrue(LocalServer.settle(() -> shown(R.id.bookList_searchDataView)));
		ListView results = search.findViewById(R.id.bookList_searchDataListView);
		// Row 0 is the 专辑 header, so the first book is row 1.
		assertEquals("三国演义", rowText(results, 1, R.id.searchResult_nameText));
	}

	// J16
	@Test
	public void historyShowsNewestKeywordsReusesAndClears() throws Exception
	{
		for (String keyword : new String[] { "童话", "天龙" })
		{
			enter(keyword);
			assertTrue(LocalServer.settle(() -> shown(R.id.bookList_searchDataView)));
		}
		search.findViewById(R.id.searchNavBar_searchClearButton).performClick();
		ListView history = search.findViewById(R.id.bookList_historyLDataListView);
		assertTrue(shown(R.id.bookList_historyLDataView));
		ListAdapter rows = history.getAdapter();
		// Two keywords plus one more row; J16 uses row 2 for the clear-history button.
		assertEquals(3, rows.getCount());
		// Newest first: 天龙 was searched last.
		assertEquals("天龙", rowText(history, 0, R.id.searchHistory_nameText));
		assertEquals("童话", rowText(history, 1, R.id.searchHistory_nameText));

		// Tapping a history row fills the field and searches again, which moves 童话 to the front of
		// the saved history.
		tap(history, 1);
		assertEquals("童话", text(R.id.searchNavBar_searchEditText));
		assertTrue(LocalServer.settle(() -> shown(R.id.bookList_searchDataView)));
		ListView results = search.findViewById(R.id.bookList_searchDataListView);
		assertEquals("安徒生童话", rowText(results, 1, R.id.searchResult_nameText));
		assertEquals(Arrays.asList("童话", "天龙"), new SearchHistoryDao().getSearchHistoryList());

		search.findViewById(R.id.searchNavBar_searchClearButton).performClick();
		// The adapter was taken before the clear, and that same adapter is then empty, so the
		// history list is cleared in place.
		rows.getView(2, null, history).findViewById(R.id.searchHistory_clearButton).performClick();
		assertEquals(0, rows.getCount());
		assertTrue(new SearchHistoryDao().getSearchHistoryList().isEmpty());
	}
}

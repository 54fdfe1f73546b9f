/*
 * Exercises the Recommend and Category tabs under Robolectric against a StubServer, started for
 * each test and reset after it. Tests launch MainActivity, find the tab fragments by tag and read
 * list rows through the adapter, counting data rows without header and footer views. Each tap is
 * checked through the intent it starts, and that intent then builds the next screen. Paging is
 * driven the way a user scrolls: maxPageSize shrinks the server's pages, small screen qualifiers
 * make the rows overflow, and pageToEnd scrolls until the footer reports the end.
 */
package belbedex.ibo.fm.belbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.BookListActivity;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.ui.activity.SearchBookActivity;
import belbedex.ibo.fm.belbedex.ui.activity.SubClassListActivity;
import belbedex.stubserver.StubServer;

/** J5–J14: the Recommend and Category tabs, sub-classes and book lists, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest
{
	private StubServer server;

	@Before
	public void server() throws Exception
	{
		// start() returns the server, so tests can change its answers and page size.
		server = LocalServer.start();
	}

	@After
	public void resetServer()
	{
		// Undoes the answers and page size a test set, so the next test gets the default data.
		server.reset();
	}

	// ---- helpers: what the user sees and taps ----

	private static MainActivity launch() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The result is not asserted here; tests check row counts themselves afterwards.
		LocalServer.settle(() -> rows(feed(activity)) > 0);
		return activity;
	}

	private static View recommendTab(MainActivity activity)
	{
		// The fragment tagged "0" is the Recommend tab; the Category tab is tagged "1".
		return activity.getSupportFragmentManager().findFragmentByTag("0").getView();
	}

	private static ListView feed(MainActivity activity)
	{
		return recommendTab(activity).findViewById(R.id.recommendDataView_ListView);
	}

	/** Data rows of a list (without its header and footer views). */
	private static int rows(ListView list)
	{
		ListAdapter adapter = list.getAdapter();
		// Returns 0 for a plain adapter or none at all. A wrapped adapter with two groups plus a
		// footer counts 2.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : 0;
	}

	/** The row view the list shows at data position i. */
	private static View row(ListView list, int i)
	{
		// Builds a fresh view from the adapter rather than reading an on-screen child, so even an
		// off-screen row can be clicked. With one header view, data row 0 is adapter position 1.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static String text(View parent, int id)
	{
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The list footer's message ("no more", "load failed" …). */
	private static TextView footer(ListView list)
	{
		// The last adapter position is the footer, and asking the adapter for it returns the
		// footer view itself, so the TextView stays live as the footer text changes.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.listFooter_msgText);
	}

	/** Scrolls the list to its last row and lays it out: its scroll listener runs (rows must overflow the screen). */
	private static void scrollToEnd(ListView list)
	{
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
		        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// Layout makes the list report its new scroll position, and idling runs the load-more work
		// that the scroll listener posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pages to the end as a user scrolls; checks the rows then shown and the footer's "no more". */
	private static void pageToEnd(ListView list, int expectedRows) throws Exception
	{
		TextView footer = footer(list);
		// At most expectedRows + 1 scrolls, so a list that never reaches its end fails the row
		// count instead of looping forever.
		for (int i = 0; i <= expectedRows && !footer.getText().toString().contains("没有更多"); i++)
		{
			int before = rows(list);
			scrollToEnd(list);
			// The result is ignored; the asserts below judge the final state.
			LocalServer.settle(() -> rows(list) > before || footer.getText().toString().contains("没有更多"));
		}
		assertEquals(expectedRows, rows(list));
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals(">没有更多了<", footer.getText().toString());
	}

	private static Intent started(Activity activity, Class<?> cls)
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent, int rows) throws Exception
	{
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Waits until at least the given number of data rows is shown.
		LocalServer.settle(() -> rows(list(activity)) >= rows);
		return activity;
	}

	private static ListView list(Activity activity)
	{
		View list = activity.findViewById(R.id.bookList_listView);
		// Screens without a bookList_listView use the recommendDataView_ListView id instead.
		return list != null ? (ListView) list : activity.findViewById(R.id.recommendDataView_ListView);
	}

	// ---- Recommend tab ----

	// J5: the feed loads page 1 (a book group, then subjects joined into one strip), pages on scrolling to
	// the end, and says "no more" after the last page.
	@Test
	@Config(qualifiers = "w320dp-h200dp") // a screen the first page overflows, whatever sizes ScreenUtils cached before
	public void recommendFeedPagesToTheEnd() throws Exception
	{
		// With pages of 2 and three feed rows, the first page shows 2 and scrolling loads the
		// third.
		server.maxPageSize(2);
		MainActivity activity = launch();
		ListView feed = feed(activity);
		assertEquals(2, rows(feed));
		assertEquals(View.VISIBLE, recommendTab(activity).findViewById(R.id.recommendDataView).getVisibility());
		assertEquals("热门推荐", text(row(feed, 0), R.id.recommendCellTitleText));
		pageToEnd(feed, 3);
		assertEquals("新书上架", text(row(feed, 2), R.id.recommendCellTitleText));
	}

	// J5: a server failure shows the network-error view; its reload button loads the feed.
	@Test
	public void recommendFeedFailureShowsErrorViewWithWorkingReload() throws Exception
	{
		// A 500 from the recommend endpoint shows the error view with its reload button.
		server.answer("/ica/m/v1/recommend/getList", 500, "");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = recommendTab(activity);
		View reload = tab.findViewById(R.id.dataLoad_reloadButton);
		assertTrue(LocalServer.settle(() -> reload.isShown()));
		assertEquals(View.GONE, tab.findViewById(R.id.recommendDataView).getVisibility());
		assertEquals("请检查网络后重试", text(tab, R.id.dataLoad_msgText));

		// After the reset the server answers normally, so reload must fill all 3 rows and hide the
		// load view.
		server.reset();
		reload.performClick();
		assertTrue(LocalServer.settle(() -> rows(feed(activity)) == 3));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.recommendDataView).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.recommendLoadView).getVisibility());
	}

	// J6: the carousel shows the server's banners, turns every 5 s, and a tap opens the target by click type.
	@Test
	public void bannerShowsServerBannersTurnsAndOpensTargets() throws Exception
	{
		MainActivity activity = launch();
		ViewGroup banner = recommendTab(activity).findViewById(R.id.recommendHead_convenientBanner);
		// The banner's first child is its ViewPager; four pages are expected from the server.
		ViewPager pager = (ViewPager) banner.getChildAt(0);
		assertTrue(LocalServer.settle(() -> pager.getAdapter().getCount() == 4));

		int page = pager.getCurrentItem();
		// Advancing the looper 5000 ms must move the pager exactly one page on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(page + 1, pager.getCurrentItem());

		// Each banner's expected target: the activity class with its openId extra, or for a web
		// banner the VIEW action with the data URI.
		String[] expected = { BookInfoActivity.class.getName() + " b1", BookInfoActivity.class.getName() + " b1:b1e23",
		        BookListActivity.class.getName() + " 3", Intent.ACTION_VIEW + " http://www.example.com/event" };
		for (int i = 0; i < 4; i++)
		{
			View view = (View) pager.getAdapter().instantiateItem(pager, i);
			view.findViewById(R.id.bannerCell_imageView).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			String target = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
			Object id = intent.getData() != null ? intent.getData() : intent.getExtras().get("openId");
			assertEquals(expected[i], target + " " + id);
		}
	}

	// J7: a group's "More" opens the book list of that recommend group.
	@Test
	public void groupMoreOpensTheGroupsBookList() throws Exception
	{
		MainActivity activity = launch();
		// Row 0 is the first group; its More button opens the group's list.
		row(feed(activity), 0).findViewById(R.id.recommendCellButton).performClick();
		Intent intent = started(activity, BookListActivity.class);
		assertEquals("热门推荐", intent.getStringExtra("curActivityTitle"));
		BookListActivity list = open(BookListActivity.class, intent, 3);
		assertEquals(3, rows(list(list)));
		assertEquals("热门推荐", text(list, R.id.navigationBar_titleText));
		assertEquals("推荐", text(list, R.id.navigationBar_backButton));
	}

	// J8: a subject opens its book list with its banner image above the books.
	@Test
	public void subjectOpensItsBookListWithBanner() throws Exception
	{
		MainActivity activity = launch();
		// Row 1 is the subject strip; its image carries the banner URL built from the server's
		// base URL.
		row(feed(activity), 1).findViewById(R.id.subject_cell_imageView).performClick();
		Intent intent = started(activity, BookListActivity.class);
		assertEquals(server.baseUrl() + "/image/subject3-pic.png", intent.getStringExtra("bannerImageUrl"));
		BookListActivity list = open(BookListActivity.class, intent, 2);
		assertEquals("武侠经典", text(list, R.id.navigationBar_titleText));
		ListView books = list(list);
		// The banner is added as the list's single header view, above the two books.
		assertEquals(1, books.getHeaderViewsCount());
		assertNotNull(books.findViewById(R.id.bookListTopBannerImage));
		assertEquals(2, rows(books));
	}

	// J9: a book in the feed opens book detail.
	@Test
	public void bookOpensBookDetail() throws Exception
	{
		MainActivity activity = launch();
		// The group's second cell is book b4.
		row(feed(activity), 0).findViewById(R.id.recommendCellHorizontal_secondCell).performClick();
		Intent intent = started(activity, BookInfoActivity.class);
		assertEquals("b4", intent.getStringExtra("openId"));
		assertEquals("推荐", intent.getStringExtra("upActivityTitle"));
	}

	// J10: the search field opens the search screen.
	@Test
	public void searchFieldOpensSearch() throws Exception
	{
		MainActivity activity = launch();
		recommendTab(activity).findViewById(R.id.searchNavBar_searchEditText).performClick();
		started(activity, SearchBookActivity.class);
	}

	// ---- Category tab, sub-classes, book lists ----

	private static Intent openCategory(MainActivity activity, int position) throws Exception
	{
		// tab_rb_2 opens the Category tab.
		activity.findViewById(R.id.tab_rb_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View tab = activity.getSupportFragmentManager().findFragmentByTag("1").getView();
		AbsListView grid = tab.findViewById(R.id.categoryDataView_GridView);
		// The server's three categories must load before a cell is built and clicked.
		assertTrue(LocalServer.settle(() -> grid.getAdapter().getCount() == 3));
		View cell = grid.getAdapter().getView(position, null, grid);
		assertEquals("小说", text(cell, R.id.categoryCell_titleText));
		assertEquals("3部", text(cell, R.id.categoryCell_assistantText));
		grid.performItemClick(cell, position, 0);
		return started(activity, SubClassListActivity.class);
	}

	// J11 + J12: the Category tab shows the server's categories; a category opens its sub-class screen.
	@Test
	public void categoryGridOpensSubClasses() throws Exception
	{
		Intent intent = openCategory(launch(), 0);
		// The category id travels as an int openId.
		assertEquals(1, intent.getIntExtra("openId", 0));
		assertEquals("小说", intent.getStringExtra("curActivityTitle"));
		assertEquals("分类", intent.getStringExtra("upActivityTitle"));
	}

	// J13: the sub-class screen lists the category's groups page by page; More opens the group's list, a
	// book opens detail.
	@Test
	@Config(qualifiers = "w320dp-h80dp") // a small screen: the list footer alone fills the list at its end, as paging needs
	public void subClassesPageAndOpen() throws Exception
	{
		// One group per page, so the two groups take two pages.
		server.maxPageSize(1);
		SubClassListActivity activity = open(SubClassListActivity.class, openCategory(launch(), 0), 1);
		ListView list = list(activity);
		assertEquals("小说", text(activity, R.id.navigationBar_titleText));
		pageToEnd(list, 2);
		assertEquals("言情", text(row(list, 1), R.id.recommendCellTitleText));

		// Group 0's More opens list 101, titled after the group, with the category as its back
		// title.
		row(list, 0).findViewById(R.id.recommendCellButton).performClick();
		Intent more = started(activity, BookListActivity.class);
		assertEquals(101, more.getIntExtra("openId", 0));
		assertEquals("武侠", more.getStringExtra("curActivityTitle"));
		assertEquals("小说", more.getStringExtra("upActivityTitle"));
		row(list, 1).findViewById(R.id.recommendCellHorizontal_firstCell).performClick();
		assertEquals("b3", started(activity, BookInfoActivity.class).getStringExtra("openId"));
	}

	// J14: a sub-class's More opens its book list, which pages to the end ("no more"); a book opens detail.
	@Test
	@Config(qualifiers = "w320dp-h80dp")
	public void bookListPagesToTheEndAndOpensABook() throws Exception
	{
		// One book per page, so the sub-class's list pages twice before the footer reports the
		// end.
		server.maxPageSize(1);
		SubClassListActivity sub = open(SubClassListActivity.class, openCategory(launch(), 0), 1);
		row(list(sub), 0).findViewById(R.id.recommendCellButton).performClick();
		BookListActivity activity = open(BookListActivity.class, started(sub, BookListActivity.class), 1);
		ListView list = list(activity);
		assertEquals("武侠", text(activity, R.id.navigationBar_titleText));
		pageToEnd(list, 2);
		// Data row 1, the second book, is b2; its detail takes the list title as its back title.
		list.performItemClick(row(list, 1), 1, 0);
		Intent detail = started(activity, BookInfoActivity.class);
		assertEquals("b2", detail.getStringExtra("openId"));
		assertEquals("武侠", detail.getStringExtra("upActivityTitle"));
	}
}

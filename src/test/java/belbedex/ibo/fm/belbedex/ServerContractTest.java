package belbedex.ibo.fm.belbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.util.db.MessageDao;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.BookLoadResult;
import belbedex.ibo.fm.belbedex.entity.BookRequest;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;
import belbedex.ibo.fm.belbedex.enums.RequestBookInfoType;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;
import belbedex.ibo.fm.belbedex.util.http.QtUrlCenter;
import belbedex.ibo.fm.belbedex.util.push.MessageRequestCenter;
import belbedex.stubserver.StubServer;
import player.util.NotificationCenter;

/**
 * Issue 3: the local server's answers read by the app's own request/parse chains. Recommend list and
 * banners, categories, sub-classes and book lists are read in FeedTest (J5–J14); here book info (gb by
 * page and by itemId), episodes (gi, with sort), the "160_" audio URLs (UrlDecoder), audio with Range,
 * push messages and the host config with its speed test (J58). Search (cs) and the feedback POSTs
 * are read by their screens' own tests (J15, J53, J54).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerContractTest
{
	private StubServer server;

	@Before
	public void server() throws Exception
	{
		server = LocalServer.start();
	}

	@After
	public void resetServer()
	{
		server.reset();
	}

	/** Asks BookDataCenter as the screens do and waits for the BookLoadResult it broadcasts. */
	private static BookLoadResult load(RequestBookInfoType type, String bookId, int page, String itemId, int sort) throws Exception
	{
		BookRequest request = new BookRequest();
		request.setReqType(type);
		request.setBookId(bookId);
		request.setReqPage(page);
		request.setReqItemId(itemId);
		request.setBookSort(sort);
		List<BookLoadResult> results = new CopyOnWriteArrayList<>();
		MessageCallback listener = message -> {
			BookLoadResult r = (BookLoadResult) message.getPayload();
			if (r != null && r.getRequest() == request)
				results.add(r);
		};
		NotificationCenter.addRequestBookInfoListener(listener);
		Thread.sleep(50); // the listener is registered on a new thread
		BookDataCenter.getInstance().loadBookInfo(request, RuntimeEnvironment.getApplication());
		assertTrue(LocalServer.settle(() -> !results.isEmpty()));
		NotificationCenter.removeRequestBookInfoListener(listener);
		return results.get(0);
	}

	private static Item item(BookLoadResult r, int i)
	{
		return (Item) r.getItems().get(i);
	}

	// gb by page, gb by itemId, gi by page and with sort, and "160_" audio URLs, through BookDataCenter;
	// the audio file resumed with Range by the download engine; a push message read and stored.
	@Test
	public void bookInfoEpisodesAudioAndMessagesAreReadByTheAppsChains() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(MainActivity.class).setup();

		BookLoadResult open = load(RequestBookInfoType.GetDataType_openBook, "b1", 1, null, 0);
		Book book = open.getBook();
		assertEquals("天龙八部 主播A 45 9876 1", book.getName() + " " + book.getUserInfo().getNickName() + " "
		        + book.getEpisodes() + " " + book.getBookIndex() + " " + book.getChannelId());
		assertEquals(20, open.getItems().size());
		assertTrue(open.isFinished()); // hasMore
		assertEquals(server.baseUrl() + "/audio/b1/b1r1.mp3", item(open, 0).getAudioPlayUrl());

		BookLoadResult at = load(RequestBookInfoType.GetDataType_openBookAtItemId, "b1", 0, "b1e23", 0);
		assertEquals(2, at.getPosition());
		assertEquals("b1e21", item(at, 0).getId());
		assertEquals(2, item(at, 0).getAtPage());

		BookLoadResult last = load(RequestBookInfoType.GetDataType_getItems, "b1", 3, null, 0);
		assertEquals(5, last.getItems().size());
		assertFalse(last.isFinished());
		assertEquals("天龙八部 第45集", item(last, 4).getName());

		BookLoadResult sorted = load(RequestBookInfoType.GetDataType_getItems, "b2", 1, null, 1);
		assertEquals("b2e12", item(sorted, 0).getId());
		assertEquals("/audio/b2/b2r12.mp3", item(sorted, 0).getAudioPlayUrl()); // channel 2: relative

		// b3's audio URLs come as "160_<encoded>" and are decoded by util.codec.UrlDecoder
		BookLoadResult encoded = load(RequestBookInfoType.GetDataType_openBook, "b3", 1, null, 0);
		assertEquals(server.baseUrl() + "/audio/b3/b3r6.mp3", item(encoded, 5).getAudioPlayUrl());
		assertEquals(server.baseUrl() + "/audio/b3/b3r6.mp3", item(encoded, 5).getAudioDownloadUrl());

		// audio: a partly downloaded file is resumed with Range (206 + Content-Range), not fetched again
		Item first = item(encoded, 0);
		File part = new File(ApiUrls.getTempPath("b3", first.getResId())), mp3 = new File(ApiUrls.getMp3Path("b3", first.getResId()));
		part.getParentFile().mkdirs();
		byte[] head = new byte[100];
		Arrays.fill(head, (byte) 0x55);
		Files.write(part.toPath(), head);
		FileDownloadManager.getInstance().downloadPlayItemAsync(encoded.getBook(), first);
		FileDownloadManager.getInstance().start();
		assertTrue(LocalServer.settle(mp3::exists));
		byte[] audio = Files.readAllBytes(mp3.toPath());
		assertEquals(77 * 104, audio.length); // 2 s of 104-byte MP3 frames
		assertEquals(0x55, audio[99]);
		assertEquals((byte) 0xFF, audio[104]);

		// push message 2: fetched, parsed and stored as unread
		new MessageDao().clearMessages();
		MessageRequestCenter.getInstance().requestMessage(2);
		assertTrue(LocalServer.settle(() -> new MessageDao().getMessage(2) != null));
		ItemDetail message = new MessageDao().getMessage(2);
		assertEquals("更新提醒 主播A b1:b1e45 2 false", message.getTitle() + " " + message.getUser().getNickName() + " "
		        + message.getSubtitle() + " " + message.getClickTypeIndex() + " " + message.isSelected());
	}

	// ---- J58 ----

	/** A fresh start of the host selection, as MainActivity.initApp does it (the singleton dropped first). */
	private static QtUrlCenter restartHostSelection(Context context) throws Exception
	{
		Field instance = QtUrlCenter.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		QtUrlCenter.init(context);
		QtUrlCenter center = QtUrlCenter.getInstance();
		Field fetching = QtUrlCenter.class.getDeclaredField("fetching");
		fetching.setAccessible(true);
		assertTrue(LocalServer.settle(() -> {
			try
			{
				return !fetching.getBoolean(center);
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
		}));
		return center;
	}

	private static String entry(String domain)
	{
		String host = "{\"domain\":\"" + domain + "\",\"res\":\"x\",\"testpath\":\"ping\"}";
		return "{\"http\":" + host + ",\"download\":" + host + "}";
	}

	// J58: at start the host config is fetched, each host's test path timed, the fastest kept and saved;
	// the saved hosts are used at the next start; a failed, empty or bad config leaves them.
	@Test
	public void hostSelectionKeepsTheFastestAndSavesIt() throws Exception
	{
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", ex -> {
			try
			{
				Thread.sleep(300);
			}
			catch (InterruptedException e)
			{
			}
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		slow.start();
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = context.getSharedPreferences("qtConfigCache", Context.MODE_PRIVATE);
		try
		{
			String slowHost = "127.0.0.1:" + slow.getAddress().getPort(), fast = "127.0.0.1:" + server.port();
			server.answer("/ica/m/v1/config/getqt", 200,
			        "{\"status\":1,\"content\":[" + entry(slowHost) + "," + entry(fast) + "," + entry(slowHost) + "]}");
			QtUrlCenter center = restartHostSelection(context);
			assertEquals("http://" + fast, center.getHttpHost());
			assertEquals("http://" + fast + "/audio/x.mp3", center.buildDownloadUrl("audio/x.mp3"));
			assertEquals("http://" + fast, prefs.getString("httpHost", null));
			assertEquals("http://" + fast, prefs.getString("downloadHost", null));
		}
		finally
		{
			slow.stop(0);
		}

		prefs.edit().putString("httpHost", "http://saved.example").putLong("httpFetchTime", 5)
		        .putString("downloadHost", "http://saved-dl.example").putLong("downloadFecthTime", 5).commit();
		String[][] badConfigs = { { "500", "" }, { "200", "" }, { "200", "{\"status\":0,\"content\":[" + entry("x:1") + "]}" },
		        { "200", "{\"status\":1,\"content\":[]}" } };
		for (String[] bad : badConfigs)
		{
			server.answer("/ica/m/v1/config/getqt", Integer.parseInt(bad[0]), bad[1]);
			QtUrlCenter center = restartHostSelection(context);
			assertEquals("http://saved.example", center.getHttpHost());
			assertEquals("http://saved-dl.example/a.mp3", center.buildDownloadUrl("a.mp3"));
		}
		server.reset();
		restartHostSelection(context); // leaves the local server chosen for the tests that follow
	}
}

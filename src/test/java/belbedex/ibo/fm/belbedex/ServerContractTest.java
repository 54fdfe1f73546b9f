/*
 * Checks the start-up host selection of QtUrlCenter against the local stub server and a second
 * HTTP server that answers only after 300 ms. The QtUrlCenter singleton is dropped by reflection
 * and started again, and the test waits until its fetching flag drops. The chosen hosts are then
 * read both from the center and from the qtConfigCache preferences. The stub server is reset after
 * each test so its canned answers do not carry over.
 */
package belbedex.ibo.fm.belbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belbedex.ibo.fm.belbedex.util.http.QtUrlCenter;
import belbedex.stubserver.StubServer;

/**
 * J58: the host config and its speed test, read by the app's host selection from the local server.
 * The other answers are read by their screens' own tests.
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

	// ---- J58 ----

	/** A fresh start of the host selection, as MainActivity.initApp does it (the singleton dropped first). */
	private static QtUrlCenter restartHostSelection(Context context) throws Exception
	{
		// Nulling the static instance makes init build a new center instead of keeping the one
		// from an earlier start.
		Field instance = QtUrlCenter.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		QtUrlCenter.init(context);
		QtUrlCenter center = QtUrlCenter.getInstance();
		// The center is returned only once fetching is false, i.e. once the config has been
		// fetched and the hosts timed.
		Field fetching = QtUrlCenter.class.getDeclaredField("fetching");
		fetching.setAccessible(true);
		assertTrue(LocalServer.settle(() -> {
			try
			{
				return !fetching.getBoolean(center);
			}
			catch (IllegalAccessException e)
			{
				// The checked exception is wrapped so the condition can return a plain boolean.
				throw new AssertionError(e);
			}
		}));
		return center;
	}

	private static String entry(String domain)
	{
		// Each entry names the same domain for both the http and the download host, with res x and
		// test path ping.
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
				// Every request to this server waits 300 ms, so its test path times slower than
				// the local server's.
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
			// A download URL is the chosen download host, a slash and the path.
			assertEquals("http://" + fast + "/audio/x.mp3", center.buildDownloadUrl("audio/x.mp3"));
			assertEquals("http://" + fast, prefs.getString("httpHost", null));
			assertEquals("http://" + fast, prefs.getString("downloadHost", null));
		}
		finally
		{
			slow.stop(0);
		}

		// Known hosts are saved first, so each bad config can be seen to leave them in place.
		prefs.edit().putString("httpHost", "http://saved.example").putLong("httpFetchTime", 5)
		        .putString("downloadHost", "http://saved-dl.example").putLong("downloadFecthTime", 5).commit();
		// Four bad answers: HTTP 500, an empty 200 body, status 0 with a host, and status 1 with
		// no hosts.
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

/*
 * Picks the fastest of several servers for two roles, http and download, and keeps the choice
 * across launches. init creates the singleton, which loads the last saved hosts from
 * SharedPreferences and queues a ConfigFetchTask on a single-thread executor. The config reply
 * goes through ConfigResponseHandler to parseConfig, which queues a UrlTestTask. That task times a
 * blocking GET to each listed host through testHost and SpeedTestHandler, then saves the winners
 * with saveCache. fetching is true while this chain runs, and the steps that end the chain clear
 * it. getInstance returns null until init has run.
 */
package belbedex.ibo.fm.belbedex.util.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import player.util.DebugLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class QtUrlCenter {

	private static QtUrlCenter instance = null;
	private Context context;
	/**
	 * Keys in the preferences file; the FetchTime keys hold the measured latency in ms, as
	 * saveCache writes it.
	 */
	private String prefsName = "qtConfigCache";
	private String httpHostKey = "httpHost";
	private String httpFetchTimeKey = "httpFetchTime";
	private String downloadHostKey = "downloadHost";
	private String downloadFetchTimeKey = "downloadFecthTime";
	/**
	 * -1 means nothing has been measured yet; SpeedTestHandler lets the first result replace any
	 * negative value, and saveCache skips a negative one.
	 */
	long httpLatency = -1;
	long downloadLatency = -1;
	/**
	 * While true, fetchConfig starts nothing.
	 */
	boolean fetching = false;
	// volatile: the speed tests set them on the executor thread, other threads read them.
	volatile String httpHost = ApiUrls.server("http://wsod.qingting.fm", "");
	volatile String downloadHost = ApiUrls.server("http://wsod.qingting.fm", "");

	private ExecutorService executor;
	ConfigResponseHandler configHandler;

	private QtUrlCenter(Context context) {
		this.context = context;
		initExecutor();

		loadCache();

		fetchConfig();
	}

	public static QtUrlCenter getInstance() {
		return instance;
	}

	/**
	 * Only the first call creates the instance; later calls keep the first Context.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new QtUrlCenter(context);
		}
	}

	/**
	 * A null or empty list ends the chain here; otherwise the tests run on the executor after any
	 * task already queued.
	 */
	private void testUrls(JSONArray testItems) {
		if (testItems == null) {
			fetching = false;
		} else {
			int length = testItems.length();
			if (length > 0) {
				executor.execute(new UrlTestTask(this, length, testItems));
			} else {
				fetching = false;
			}
		}
	}

	final void testHost(JSONObject item, int speedType) {
		if (item != null) {
			try {
				String domain = item.getString("domain");
				String res = item.getString("res");
				String testPath = item.getString("testpath");
				if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(res)
						&& !TextUtils.isEmpty(testPath)) {
					String host = "http://" + domain;
					String testUrl = host + "/" + testPath;
					// Start time is taken just before the blocking call; SpeedTestHandler computes
					// the latency when the reply arrives.
					long startTime = System.currentTimeMillis();
					HttpManager.getInstance().getSync(testUrl,
							new SpeedTestHandler(this, startTime, speedType,
									host));
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Expects JSON with an int status and an array content; only status 1 with a non-empty content
	 * starts the speed tests. Bad JSON or a missing key throws, and the catch clears fetching.
	 */
	final void parseConfig(String config) {
		if (TextUtils.isEmpty(config)) {
			fetching = false;
		} else {
			try {
				JSONObject object = new JSONObject(config);
				if (object != null) {
					int status = object.getInt("status");
					JSONArray content = object.getJSONArray("content");
					if (status == 1 && content != null && content.length() > 0) {
						testUrls(content);
					} else {
						fetching = false;
					}

				} else {
					fetching = false;
				}

			} catch (Exception e) {
				fetching = false;
				DebugLog.logError("IboQTURLCenter calcFastUrlWithConfigWithConfig err:" + e);
			}
		}
	}

	private void initExecutor() {
		// One thread runs the tasks one at a time in queue order, so the config fetch and the
		// speed tests never overlap.
		executor = Executors.newFixedThreadPool(1);
		configHandler = new ConfigResponseHandler(this);
	}

	private void loadCache() {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		String httpHostTemp = prefs.getString(httpHostKey, "");
		long httpFetchTimeTemp = prefs.getLong(httpFetchTimeKey, -1);
		// A saved host is used only if its latency was saved too (>= 0); otherwise the default
		// from ApiUrls.server stays.
		if (!TextUtils.isEmpty(httpHostTemp) && httpFetchTimeTemp >= 0) {
			httpHost = httpHostTemp;
		}
		String downloadHostTemp = prefs.getString(downloadHostKey, "");
		long downloadFetchTimeTemp = prefs.getLong(downloadFetchTimeKey, -1);
		if (!TextUtils.isEmpty(downloadHostTemp) && downloadFetchTimeTemp >= 0) {
			downloadHost = downloadHostTemp;
		}
	}

	final void saveCache() {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// Only roles measured in this run are written; a role that was not measured keeps its
		// earlier saved values.
		if (!TextUtils.isEmpty(httpHost) && httpLatency >= 0) {
			edit.putString(httpHostKey, httpHost);
			edit.putLong(httpFetchTimeKey, httpLatency);
		}
		if (!TextUtils.isEmpty(downloadHost) && downloadLatency >= 0) {
			edit.putString(downloadHostKey, downloadHost);
			edit.putLong(downloadFetchTimeKey, downloadLatency);
		}
		// commit writes synchronously, here on the executor thread that runs UrlTestTask.
		edit.commit();
	}

	private void fetchConfig() {
		if (!fetching) {
			fetching = true;
			executor.execute(new ConfigFetchTask(this));
		}
	}

	public String buildDownloadUrl(String urlPath) {
		// Returns null for an empty path; e.g. a/b.mp3 gives downloadHost + /a/b.mp3, so a leading
		// slash in urlPath would give a double slash.
		if (TextUtils.isEmpty(urlPath) || TextUtils.isEmpty(downloadHost)) {
			return null;
		}
		return downloadHost + "/" + urlPath;
	}
	
	public String getHttpHost() {
		return httpHost;
	}
}

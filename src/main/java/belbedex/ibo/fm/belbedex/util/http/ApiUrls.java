/*
 * Builds the app's server URLs and local storage paths as plain strings. Each API URL is
 * apiBaseUrl plus a service path, a resource path and an endpoint. Getters that end in a format
 * string carry %d and %s placeholders, and the caller fills them with String.format in the order
 * they appear. apiBaseUrl, userIconBaseUrl and messageUrlFormat go through server() once, when the
 * class initialises, so belbedex.server only counts for them if it is set before first use;
 * getClassIconUrl calls server() on every call. Local paths join VersionUtil.getRootPath() with
 * the app folder and are null when there is no root path.
 */
package belbedex.ibo.fm.belbedex.util.http;

import android.text.TextUtils;

import player.util.VersionUtil;

public class ApiUrls {

	/**
	 * Base of every API URL below. getUserIconBaseUrl returns userIconBaseUrl instead.
	 */
	private static String apiBaseUrl = server("http://203.0.113.10/", "/");
	/**
	 * Service path of every getter built on apiBaseUrl except getSearchUrl, which uses isaPath.
	 */
	private static String apiPath = "ica/m/v1/";
	private static String icatPath = "icat/m/v1/";

	private static String isaPath = "isa/m/v1/";
	private static String recommendPath = "recommend/";
	private static String configPath = "config/";

	private static String categoryPath = "category/";

	private static String mediaPath = "media/";
	private static String searchPath = "search/";
	private static String feedbackPath = "feedback/";

	private static String clientVerPath = "clientVer/";

	private static String bannerEndpoint = "getBanner";
	private static String qtConfigEndpoint = "getqt";
	private static String categoryBannerEndpoint = "gbc";
	private static String feedbackAddEndpoint = "asa";
	private static String feedbackUserEndpoint = "aus";

	private static String clientVersionEndpoint = "ccv";

	/**
	 * Query formats the caller fills in, e.g. String.format(getListUrl(), 2, 20) ends in
	 * getList?page=2&size=20; passing too few arguments makes String.format throw.
	 */
	private static String listPageFormat = "getList?page=%d&size=%d";
	private static String categoryPageFormat = "gsc?bcId=%d&page=%d&size=%d";
	/**
	 * bid and itemId are %s, so book and item ids are strings; the other placeholders are %d and
	 * need integer arguments.
	 */
	private static String mediaBookFormat = "gb?bid=%s&icditem=%d&page=%d&size=%d";
	private static String mediaBookItemFormat = "gb?bid=%s&icditem=%d&size=%d&itemId=%s";
	private static String mediaItemFormat = "gi?bid=%s&page=%d&size=%d&sort=%d";
	private static String subclassFormat = "gbl?m=subclass&scid=%d&page=%d&size=%d";
	private static String subjectFormat = "gbl?m=subject&sbjid=%d&page=%d&size=%d";
	private static String recommendFormat = "gbl?m=recommend&rid=%d&page=%d&size=%d";
	private static String classFormat = "gbl?m=class&cid=%d&page=%d&size=%d";
	private static String noConditionFormat = "gbl?m=nocondition&page=%d&size=%d";
	/**
	 * String.format does no URL encoding, so a key containing spaces or & goes into the query
	 * unchanged.
	 */
	private static String searchKeyFormat = "cs?key=%s&type=3";

	private static String userIconBaseUrl = server("http://image-store.example/user_info/user_icons/", "/user_info/user_icons/");

	/**
	 * Its %s takes the message name, e.g. formatting with abc gives a path ending in /abc.txt.
	 */
	private static String messageUrlFormat = server("http://message-store.example/%s.txt", "/message/%s.txt");
	/**
	 * Each folder name begins with a slash, so it appends directly after the root path.
	 */
	private static String appFolder = "/belbeDex";
	private static String downloadFolder = "/Download";

	private static String userHeadFolder = "/userHead/";
	private static String userHeadFileName = "userHead.jpg";
	private static String tempUserHeadFileName = "temUserHead.jpg";

	/**
	 * With the system property belbedex.server set (a base URL such as http://127.0.0.1:8089, e.g. the
	 * local stand-in server) returns that base followed by path; unset, returns own.
	 */
	static String server(String own, String path) {
		// Base and path are joined with no separator, so a property ending in a slash gives a
		// double slash: with B/ as the base and /message/%s.txt as the path, the result is
		// B//message/%s.txt.
		String base = System.getProperty("belbedex.server");
		return base == null ? own : base + path;
	}

	public static String getUserIconBaseUrl() {
		return userIconBaseUrl;
	}

	// local paths
	public static String getMp3Path(String bookId, String itemId) {
		// TextUtils.isEmpty is true for null or empty, so a missing id or a missing root path
		// gives null; e.g. root R, book 7, item 3 gives R/belbeDex/Download/7/3.mp3.
		String path = null;
		if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(itemId)) {
			String rootPath = VersionUtil.getRootPath();
			if (rootPath != null) {
				path = rootPath + appFolder + downloadFolder + "/" + bookId
						+ "/" + itemId + ".mp3";
			}
		}
		return path;
	}

	/**
	 * Uses the same folder and name as getMp3Path with the extension .tem, so the two files of one
	 * item sit side by side.
	 */
	public static String getTempPath(String bookId, String itemId) {
		String path = null;
		if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(itemId)) {
			String rootPath = VersionUtil.getRootPath();
			if (rootPath != null) {
				path = rootPath + appFolder + downloadFolder + "/" + bookId
						+ "/" + itemId + ".tem";
			}
		}
		return path;
	}

	// fetch data
	public static String getListUrl() {
		// Example: apiBaseUrl + "ica/m/v1/recommend/getList?page=%d&size=%d", still to be
		// formatted with page and size.
		return apiBaseUrl + apiPath + recommendPath + listPageFormat;
	}

	public static String getBannerUrl() {
		return apiBaseUrl + apiPath + recommendPath + bannerEndpoint;
	}

	public static String getQtConfigUrl() {
		return apiBaseUrl + apiPath + configPath + qtConfigEndpoint;
	}

	public static String getCategoryBannerUrl() {
		return apiBaseUrl + apiPath + categoryPath
				+ categoryBannerEndpoint;
	}

	/**
	 * Placeholders in order: bcId, page, size.
	 */
	public static String getCategoryPageUrl() {
		return apiBaseUrl + apiPath + categoryPath + categoryPageFormat;
	}

	public static String getMediaBookUrl() {
		return apiBaseUrl + apiPath + mediaPath + mediaBookFormat;
	}

	public static String getMediaItemUrl() {
		return apiBaseUrl + apiPath + mediaPath + mediaItemFormat;
	}

	/**
	 * getSubclassUrl, getSubjectUrl, getRecommendUrl and getClassUrl all use the gbl endpoint;
	 * they differ only in the m value and in the id parameter, which is filled first.
	 * getNoConditionUrl takes page and size alone.
	 */
	public static String getSubclassUrl() {
		return apiBaseUrl + apiPath + mediaPath + subclassFormat;
	}

	public static String getSubjectUrl() {
		return apiBaseUrl + apiPath + mediaPath + subjectFormat;
	}

	public static String getRecommendUrl() {
		return apiBaseUrl + apiPath + mediaPath + recommendFormat;
	}

	public static String getClassUrl() {
		return apiBaseUrl + apiPath + mediaPath + classFormat;
	}

	public static String getNoConditionUrl() {
		return apiBaseUrl + apiPath + mediaPath + noConditionFormat;
	}

	/**
	 * Built on isaPath rather than apiPath, and takes only the key.
	 */
	public static String getSearchUrl() {
		return apiBaseUrl + isaPath + searchPath + searchKeyFormat;
	}

	/**
	 * Same gb endpoint as getMediaBookUrl, with itemId as the last argument instead of page.
	 */
	public static String getMediaBookItemUrl() {
		return apiBaseUrl + apiPath + mediaPath + mediaBookItemFormat;
	}

	public static String getFeedbackAddUrl() {
		return apiBaseUrl + apiPath + feedbackPath + feedbackAddEndpoint;
	}

	public static String getFeedbackUserUrl() {
		return apiBaseUrl + apiPath + feedbackPath + feedbackUserEndpoint;
	}

	public static String getClassIconUrl() {
		return server("http://image-store.example/class_icon/%s.png", "/class_icon/%s.png");
	}

	public static String getMessageUrl() {
		return messageUrlFormat;
	}

	/**
	 * Ends with a slash, so a file name can be appended directly.
	 */
	public static String getUserHeadDir() {
		String rootPath = VersionUtil.getRootPath();
		if (rootPath == null) {
			return null;
		}
		return rootPath + appFolder + userHeadFolder;
	}

	public static String getUserHeadPath() {
		String rootPath = VersionUtil.getRootPath();
		if (rootPath == null) {
			return null;
		}
		return rootPath + appFolder + userHeadFolder + userHeadFileName;
	}

	public static String getTempUserHeadPath() {
		String rootPath = VersionUtil.getRootPath();
		if (rootPath == null) {
			return null;
		}
		return rootPath + appFolder + userHeadFolder + tempUserHeadFileName;
	}

}

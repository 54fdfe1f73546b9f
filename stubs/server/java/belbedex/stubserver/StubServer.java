/*
 * Stands in for the app's servers: the API host (ica/isa m/v1: config, speed test, recommend,
 * categories, book lists, book info, episodes, search, feedback), the image host (covers, class
 * and user icons), the push message host, the audio hosts (download and streaming, with Range)
 * and the Umeng update check (/update/latest). Content comes from stubs/server/data.json; images
 * are solid-colour PNGs and audio files silent MP3s, made here. Listens on 127.0.0.1 only.
 * Start: java -cp <gson.jar> stubs/server/java/belbedex/stubserver/StubServer.java [port] [data.json]
 * In process: StubServer.start(0) -> baseUrl(), port(), posted("asa"), stop().
 * Tests of the app's error paths: fail(path, true) makes requests to that path answer 500 until fail(path, false).
 * The app is pointed here with -Dbelbedex.server=<baseUrl()> (ApiUrls.server).
 * Test switches: answer(path, code, body) makes a path answer that status and body (a server failure,
 * an empty or bad reply) instead of its content; maxPageSize(n) caps the page size of paged lists
 * (as servers do), so the small data spans several pages; reset() ends both.
 */
package belbedex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubServer {

	/** Key the app passes to UrlDecoder.decode for "160_" audio URLs (BookDataCenter.decodeUrl). */
	static final String URL_KEY = "URL_DECODE_KEY";

	private final JsonObject data;
	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, List<Map<String, String>>> posted = new HashMap<>();
	private final Map<String, Object[]> answers = new java.util.concurrent.ConcurrentHashMap<>();
	private static volatile int maxPageSize;

	private StubServer(int port, JsonObject data) throws IOException {
		this.data = data;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(executor);
		http.start();
	}

	public static StubServer start(int port) throws IOException {
		return start(port, new File("stubs/server/data.json"));
	}

	public static StubServer start(int port, File dataFile) throws IOException {
		try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
			return new StubServer(port, JsonParser.parseReader(in).getAsJsonObject());
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
				new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
		System.out.println("StubServer at " + server.baseUrl() + "  (run the app with -Dbelbedex.server=" + server.baseUrl() + ")");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** While on, requests to this path (e.g. "/isa/m/v1/search/cs") answer 500. */
	public void fail(String path, boolean on) {
		if (on) {
			answer(path, 500, "failing");
		} else {
			answers.remove(path);
		}
	}

	public void answer(String path, int code, String body) {
		answers.put(path, new Object[] { code, body });
	}

	public void maxPageSize(int size) {
		maxPageSize = size;
	}

	public void reset() {
		answers.clear();
		maxPageSize = 0;
	}

	/** Forms posted to feedback/<endpoint> ("asa" or "aus"), oldest first, with the os/ver headers. */
	public synchronized List<Map<String, String>> posted(String endpoint) {
		return new ArrayList<>(posted.getOrDefault(endpoint, Collections.emptyList()));
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = form(ex.getRequestURI().getRawQuery());
			JsonElement reply = null;
			Object[] answer = answers.get(path);
			// These switches are checked before any routing, so an override set with answer or
			// fail also replaces the audio, image and speed test replies, which a live server has
			// no switch for.
			if (answer != null) {
				send(ex, (Integer) answer[0], "application/json; charset=utf-8", ((String) answer[1]).getBytes(StandardCharsets.UTF_8));
				return;
			} else if (path.startsWith("/audio/")) {
				audio(ex, path);
				return;
			} else if (path.startsWith("/image/") || path.startsWith("/class_icon/") || path.startsWith("/user_info/user_icons/")) {
				send(ex, 200, "image/png", png(path));
				return;
			} else if (path.equals("/" + data.getAsJsonObject("speedTest").get("testpath").getAsString())) {
				send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
				return;
			} else if (path.equals("/ica/m/v1/config/getqt")) {
				reply = config();
			} else if (path.equals("/ica/m/v1/recommend/getList")) {
				reply = recommendList(q);
			} else if (path.equals("/ica/m/v1/recommend/getBanner")) {
				reply = banners();
			} else if (path.equals("/ica/m/v1/category/gbc")) {
				reply = categories();
			} else if (path.equals("/ica/m/v1/category/gsc")) {
				reply = subClasses(q);
			} else if (path.equals("/ica/m/v1/media/gbl")) {
				reply = bookList(q);
			} else if (path.equals("/ica/m/v1/media/gb")) {
				reply = bookInfo(q);
			} else if (path.equals("/ica/m/v1/media/gi")) {
				JsonObject book = book(q.get("bid"));
				reply = book == null ? null : page(items(book, num(q, "sort", 0)), q);
			} else if (path.equals("/isa/m/v1/search/cs")) {
				reply = search(q.getOrDefault("key", ""));
			} else if (path.startsWith("/ica/m/v1/feedback/") && ex.getRequestMethod().equals("POST")) {
				reply = feedback(ex, path.substring("/ica/m/v1/feedback/".length()));
			} else if (path.startsWith("/message/") && path.endsWith(".txt")) {
				reply = message(path.substring("/message/".length(), path.length() - 4));
			} else if (path.equals("/update/latest")) {
				reply = data.getAsJsonObject("update").deepCopy();
				reply.getAsJsonObject().addProperty("path", url(reply.getAsJsonObject().get("path").getAsString()));
			}
			if (reply == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	// ---- endpoints ----

	private JsonObject config() {
		JsonObject host = data.getAsJsonObject("speedTest").deepCopy();
		// Unlike a live config, both the http and the download entry name this stub's own loopback
		// address and port, so the app's later API and download requests come back here.
		host.addProperty("domain", "127.0.0.1:" + port());
		JsonObject entry = new JsonObject();
		entry.add("http", host);
		entry.add("download", host);
		JsonArray content = new JsonArray();
		content.add(entry);
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		o.add("content", content);
		return o;
	}

	private JsonObject recommendList(Map<String, String> q) {
		List<JsonElement> all = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("recommend")) {
			JsonObject r = e.getAsJsonObject();
			if (r.has("subject")) {
				JsonObject s = byId(data.getAsJsonArray("subjects"), r.get("subject").getAsString());
				JsonObject o = new JsonObject();
				o.addProperty("id", s.get("id").getAsString());
				o.addProperty("name", s.get("name").getAsString());
				o.addProperty("cover", url("/image/subject" + s.get("id").getAsString() + ".png"));
				o.addProperty("picture", url("/image/subject" + s.get("id").getAsString() + "-pic.png"));
				o.addProperty("pictureHD", url("/image/subject" + s.get("id").getAsString() + "-hd.png"));
				all.add(o);
			} else {
				JsonObject o = new JsonObject();
				o.addProperty("id", r.get("id").getAsInt());
				o.addProperty("name", r.get("name").getAsString());
				o.add("book", samples(books(r.getAsJsonArray("books")), Integer.MAX_VALUE));
				all.add(o);
			}
		}
		return page(all, q);
	}

	private JsonObject banners() {
		JsonArray content = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("banners")) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty("picture", url("/image/" + o.get("picture").getAsString() + ".png"));
			content.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("content", content);
		return o;
	}

	private JsonObject categories() {
		JsonArray content = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("id", c.get("id").getAsInt());
			o.addProperty("name", c.get("name").getAsString());
			o.addProperty("cover", c.get("cover").getAsString());
			o.addProperty("description", classBooks(c).size() + "部");
			content.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("content", content);
		return o;
	}

	private JsonObject subClasses(Map<String, String> q) {
		JsonObject c = byId(data.getAsJsonArray("categories"), q.get("bcId"));
		List<JsonElement> all = new ArrayList<>();
		if (c != null) {
			for (JsonElement e : c.getAsJsonArray("subClasses")) {
				JsonObject o = e.getAsJsonObject().deepCopy();
				o.add("booksSample", samples(subClassBooks(o.get("id").getAsInt()), 3));
				all.add(o);
			}
		}
		return page(all, q);
	}

	private JsonObject bookList(Map<String, String> q) {
		List<JsonObject> books;
		String m = q.getOrDefault("m", "");
		if (m.equals("subclass")) {
			books = subClassBooks(num(q, "scid", 0));
		} else if (m.equals("subject")) {
			books = books(byId(data.getAsJsonArray("subjects"), q.get("sbjid")), "books");
		} else if (m.equals("recommend")) {
			books = books(byId(data.getAsJsonArray("recommend"), q.get("rid")), "books");
		} else if (m.equals("class")) {
			books = books(byId(data.getAsJsonArray("categories"), q.get("cid")), "subClasses");
		} else if (m.equals("nocondition")) {
			books = books(null);
		} else {
			return null;
		}
		List<JsonElement> all = new ArrayList<>();
		for (JsonObject b : books) {
			all.add(bookJson(b, false));
		}
		return page(all, q);
	}

	/** gb: the book with its first page of items, or with the page holding itemId (itemListInfo). */
	private JsonObject bookInfo(Map<String, String> q) {
		JsonObject book = book(q.get("bid"));
		if (book == null) {
			return null;
		}
		List<JsonElement> items = items(book, book.get("sequence").getAsInt());
		JsonObject content = bookJson(book, true);
		if (q.containsKey("itemId")) {
			int size = num(q, "size", 20), index = -1;
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getAsJsonObject().get("id").getAsString().equals(q.get("itemId"))) {
					index = i;
				}
			}
			if (index < 0) {
				return null;
			}
			Map<String, String> pq = new HashMap<>(q);
			pq.put("page", String.valueOf(index / size + 1));
			JsonObject page = page(items, pq);
			JsonObject info = new JsonObject();
			info.addProperty("pageIndex", index / size + 1);
			info.add("itemList", page.remove("content"));
			content.add("itemListInfo", info);
			page.add("content", content);
			return page;
		}
		JsonObject page = page(items, q);
		content.add("items", page.remove("content"));
		page.add("content", content);
		return page;
	}

	private JsonObject search(String key) {
		String k = key.toLowerCase(Locale.ROOT);
		JsonArray books = new JsonArray(), items = new JsonArray();
		for (JsonObject b : books(null)) {
			if (!k.isEmpty() && (b.get("name").getAsString().toLowerCase(Locale.ROOT).contains(k)
					|| user(b).get("nickName").getAsString().toLowerCase(Locale.ROOT).contains(k))) {
				JsonObject o = new JsonObject();
				o.addProperty("bookId", b.get("id").getAsString());
				o.addProperty("bookName", b.get("name").getAsString());
				o.addProperty("bookEpisodes", b.get("episodes").getAsInt());
				o.addProperty("bookIndex", b.get("bookIndex").getAsInt());
				o.addProperty("bookHeadportrait", cover(b));
				books.add(o);
			}
			for (JsonElement e : items(b, 0)) {
				JsonObject item = e.getAsJsonObject();
				if (!k.isEmpty() && item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(k)) {
					JsonObject o = new JsonObject();
					o.addProperty("itemName", item.get("name").getAsString());
					o.addProperty("bookId", item.get("bookId").getAsString());
					o.addProperty("itemId", item.get("id").getAsString());
					o.addProperty("itemSize", item.get("size").getAsString());
					items.add(o);
				}
			}
		}
		JsonObject result = new JsonObject();
		result.add("books", books);
		result.add("items", items);
		JsonObject content = new JsonObject();
		content.add("itemResult", result);
		JsonObject o = new JsonObject();
		o.add("content", content);
		return o;
	}

	/** asa needs albumName, aus needs ss; the form is stored and answered {"msg":"success"}. */
	private JsonObject feedback(HttpExchange ex, String endpoint) throws IOException {
		String required = endpoint.equals("asa") ? "albumName" : endpoint.equals("aus") ? "ss" : null;
		if (required == null) {
			return null;
		}
		Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		for (String header : new String[] { "os", "ver" }) {
			if (ex.getRequestHeaders().getFirst(header) != null) {
				form.put(header, ex.getRequestHeaders().getFirst(header));
			}
		}
		JsonObject o = new JsonObject();
		if (form.getOrDefault(required, "").trim().isEmpty()) {
			o.addProperty("msg", "missing " + required);
		} else {
			synchronized (this) {
				posted.computeIfAbsent(endpoint, e -> new ArrayList<>()).add(form);
			}
			o.addProperty("msg", "success");
		}
		return o;
	}

	/** A push message; userInfo goes out as JSON text with the icon name relative to the user icon host. */
	private JsonObject message(String id) {
		JsonObject m = byId(data.getAsJsonArray("messages"), id);
		if (m == null) {
			return null;
		}
		JsonObject o = m.deepCopy();
		o.remove("id");
		o.addProperty("userInfo", data.getAsJsonObject("users").get(o.remove("user").getAsString()).toString());
		return o;
	}

	private void audio(HttpExchange ex, String path) throws IOException {
		// /audio/<bookId>/<resId>.mp3
		String[] parts = path.split("/");
		JsonObject book = parts.length == 4 ? book(parts[2]) : null;
		int n = book != null && parts[3].startsWith(parts[2] + "r") && parts[3].endsWith(".mp3")
				? num(Map.of("n", parts[3].substring(parts[2].length() + 1, parts[3].length() - 4)), "n", 0) : 0;
		if (n < 1 || n > book.get("episodes").getAsInt()) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] bytes = mp3(book.get("seconds").getAsInt());
		int from = 0, to = bytes.length - 1, code = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range != null && range.startsWith("bytes=")) {
			String[] r = range.substring(6).split(",")[0].split("-", -1);
			from = Integer.parseInt(r[0].trim());
			to = r[1].trim().isEmpty() ? to : Math.min(to, Integer.parseInt(r[1].trim()));
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
		}
		byte[] body = new byte[to - from + 1];
		System.arraycopy(bytes, from, body, 0, body.length);
		send(ex, code, "audio/mpeg", body);
	}

	// ---- data ----

	private JsonObject book(String id) {
		return byId(data.getAsJsonArray("books"), id);
	}

	/** The books with the given ids, in that order; null = all books. */
	private List<JsonObject> books(JsonArray ids) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : ids == null ? data.getAsJsonArray("books") : ids) {
			list.add(ids == null ? e.getAsJsonObject() : book(e.getAsString()));
		}
		return list;
	}

	/** The books of a subject or recommend group ("books"), or of a category ("subClasses"); none if it is null. */
	private List<JsonObject> books(JsonObject owner, String key) {
		return owner == null ? new ArrayList<>() : key.equals("books") ? books(owner.getAsJsonArray(key)) : classBooks(owner);
	}

	private List<JsonObject> subClassBooks(int subClassId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject b : books(null)) {
			if (b.get("subClass").getAsInt() == subClassId) {
				list.add(b);
			}
		}
		return list;
	}

	private List<JsonObject> classBooks(JsonObject category) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : category.getAsJsonArray("subClasses")) {
			list.addAll(subClassBooks(e.getAsJsonObject().get("id").getAsInt()));
		}
		return list;
	}

	private JsonObject user(JsonObject book) {
		return data.getAsJsonObject("users").getAsJsonObject(book.get("user").getAsString());
	}

	private String cover(JsonObject book) {
		return url("/image/cover-" + book.get("id").getAsString() + ".png");
	}

	private JsonArray samples(List<JsonObject> books, int max) {
		JsonArray array = new JsonArray();
		for (JsonObject b : books.subList(0, Math.min(max, books.size()))) {
			JsonObject o = new JsonObject();
			o.addProperty("id", b.get("id").getAsString());
			o.addProperty("name", b.get("name").getAsString());
			o.addProperty("headPortrait", cover(b));
			array.add(o);
		}
		return array;
	}

	private JsonObject bookJson(JsonObject b, boolean full) {
		JsonObject o = new JsonObject();
		o.addProperty("id", b.get("id").getAsString());
		o.addProperty("name", b.get("name").getAsString());
		o.addProperty("headPortrait", cover(b));
		o.addProperty("episodes", b.get("episodes").getAsInt());
		JsonObject user = user(b).deepCopy();
		user.addProperty("headPortrait", url("/user_info/user_icons/" + user.get("headPortrait").getAsString()));
		o.add("userInfo", user);
		if (full) {
			for (String key : new String[] { "bookIndex", "createdate", "albumUpdate", "intro", "sequence", "channelId" }) {
				o.add(key, b.get(key));
			}
		}
		return o;
	}

	/**
	 * All items of a book, reversed when sort is 1. Audio URLs are absolute, relative (channelId 2:
	 * play URL "/audio/..." after httpHost, download URL "audio/..." after downloadHost + "/"), or
	 * "160_" + encode(absolute URL) for books with encodeUrls.
	 */
	private List<JsonElement> items(JsonObject book, int sort) {
		List<JsonElement> list = new ArrayList<>();
		String bookId = book.get("id").getAsString();
		String size = String.format(Locale.US, "%.2f", mp3(book.get("seconds").getAsInt()).length / 1048576.0);
		for (int n = 1; n <= book.get("episodes").getAsInt(); n++) {
			JsonObject o = new JsonObject();
			o.addProperty("id", bookId + "e" + n);
			o.addProperty("bookId", bookId);
			o.addProperty("name", String.format(book.get("itemName").getAsString(), n));
			o.addProperty("size", size);
			o.addProperty("resId", bookId + "r" + n);
			o.addProperty("itemIndex", n);
			String file = "audio/" + bookId + "/" + bookId + "r" + n + ".mp3";
			boolean relative = book.get("channelId").getAsInt() == 2;
			boolean encoded = book.has("encodeUrls") && book.get("encodeUrls").getAsBoolean();
			String absolute = encoded ? "160_" + encode(url("/" + file), URL_KEY) : url("/" + file);
			o.addProperty("audioDownloadUrl", relative ? file : absolute);
			o.addProperty("audioPlayUrl", relative ? "/" + file : absolute);
			list.add(o);
		}
		if (sort == 1) {
			Collections.reverse(list);
		}
		return list;
	}

	/** Inverse of belbedex.ibo.fm.belbedex.util.codec.UrlDecoder.decode: XOR with the key's bytes, then Base64. */
	public static String encode(String url, String key) {
		byte[] bytes = url.getBytes(StandardCharsets.UTF_8), k = key.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= k[i % k.length];
		}
		return Base64.getEncoder().encodeToString(bytes);
	}

	private static JsonObject byId(JsonArray array, String id) {
		for (JsonElement e : array) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("id") && o.get("id").getAsString().equals(id)) {
				return o;
			}
		}
		return null;
	}

	// ---- helpers ----

	/** page (1-based) and size from the query; hasMore while a further page exists. */
	private static JsonObject page(List<JsonElement> all, Map<String, String> q) {
		int size = Math.max(1, num(q, "size", 20));
		size = maxPageSize > 0 ? Math.min(size, maxPageSize) : size;
		int from = (Math.max(1, num(q, "page", 1)) - 1) * size;
		JsonArray content = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + size); i++) {
			content.add(all.get(i));
		}
		JsonObject o = new JsonObject();
		o.addProperty("hasMore", from + size < all.size());
		o.add("content", content);
		return o;
	}

	private static int num(Map<String, String> q, String key, int fallback) {
		try {
			return Integer.parseInt(q.get(key).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private String url(String path) {
		// Every absolute URL in a reply starts with this stub's base URL, where live replies would
		// name the separate image and audio hosts.
		return baseUrl() + path;
	}

	/** Silent MPEG-1 Layer III, 32 kbit/s, 44.1 kHz mono: 104-byte frames of 1152 samples, all-zero side info. */
	static byte[] mp3(int seconds) {
		int frames = (int) Math.ceil(seconds * 44100 / 1152.0);
		byte[] bytes = new byte[frames * 104];
		for (int f = 0; f < frames; f++) {
			bytes[f * 104] = (byte) 0xFF;
			bytes[f * 104 + 1] = (byte) 0xFB;
			bytes[f * 104 + 2] = (byte) 0x10;
			bytes[f * 104 + 3] = (byte) 0xC0;
		}
		return bytes;
	}

	/** A 32x32 PNG of one colour taken from the path, so each image differs. */
	static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		Color color = new Color(path.hashCode() & 0xFFFFFF);
		for (int y = 0; y < 32; y++) {
			for (int x = 0; x < 32; x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
		ex.close();
	}
}

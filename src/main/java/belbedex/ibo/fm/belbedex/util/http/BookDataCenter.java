/*
 * Serves book details and pages of items from in-memory caches when it can. Otherwise it builds an
 * API URL, fetches it through HttpManager and parses the JSON into a BookLoadResult. Results and
 * play lists are broadcast through NotificationCenter rather than returned. Cached books are
 * reference-counted: retainBook, releaseBook and the switch of the current book on publish adjust
 * the counts, and a book whose count reaches zero is purged with its pages. Identical in-flight
 * URLs are sent only once. The instance also turns the network type and the wifi-only flag into a
 * policy that starts or stops FileDownloadManager.
 */
package belbedex.ibo.fm.belbedex.util.http;

import android.content.Context;
import android.text.TextUtils;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.BookLoadResult;
import belbedex.ibo.fm.belbedex.entity.BookRequest;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.entity.ListState;
import belbedex.ibo.fm.belbedex.entity.UserInfo;
import belbedex.ibo.fm.belbedex.enums.RequestBookInfoType;
import player.util.DebugLog;
import player.util.IboPlayerCenter;
import player.util.NotificationCenter;
import belbedex.ibo.fm.belbedex.util.codec.UrlDecoder;
import app.util.db.SettingDao;
import belbedex.ibo.fm.belbedex.util.download.FileDownloadManager;
import belbedex.ibo.fm.belbedex.util.network.IboNetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookDataCenter {
    private static BookDataCenter		instance					= null;
    /**
     * Id of the book last made current by publishItemDataAt or publishPageDataAt. That book holds
     * one reference in referenceCounts for as long as it stays current.
     */
    private String						currentBookId;
    private final String				itemDataKey					= "itemData";
    private final String				hasMoreKey					= "hasMore";
    /**
     * Maps a request URL to its handler while the request is in flight. A URL present here is not
     * requested again.
     */
    private HashMap						pendingRequests				= null;
    private boolean						onlyWifi					= false;
    /**
     * Maps a book id to a map of page number to page data. Page data holds the item list under
     * "itemData" and the hasMore flag under "hasMore".
     */
    HashMap								localityPlayData;
    /**
     * Maps a book id to its parsed Book. Entries are purged together with localityPlayData.
     */
    HashMap								bookCache;
    /**
     * Maps a book id to its number of holders. When a book's count drops to zero on release, its
     * cached data is purged.
     */
    private HashMap						referenceCounts;

    private BookDataCenter() {
        // 初始化各个内存缓存区
        this.pendingRequests = new HashMap();
        this.localityPlayData = new HashMap();
        this.bookCache = new HashMap();
        this.referenceCounts = new HashMap();
        // The wifi-only flag is read from SettingDao once, when the singleton is built.
        this.onlyWifi = new SettingDao().isOnlyWifi();
    }

    /**
     * Fields are read with getString and getInt, which throw on a missing key. The book is created
     * only after id is read, so a missing id yields null while a later missing field yields a
     * partly filled book.
     */
    private Book analysisBook(JSONObject json) {
        Book book = null;
        if (json != null) {
            try {
                String id = json.getString("id");
                book = new Book();
                book.setId(id);
                book.setName(json.getString("name"));
                book.setHeadPortrait(json.getString("headPortrait"));
                book.setBookIndex(json.getInt("bookIndex"));
                book.setUserInfo(new UserInfo(json.getJSONObject("userInfo")));
                book.setEpisodes(json.getInt("episodes"));
                book.setCreatedate(json.getString("createdate"));
                book.setAlbumUpdate(json.getString("albumUpdate"));
                book.setIntro(json.getString("intro"));
                book.setSequence(json.getInt("sequence"));
                book.setChannelId(json.getInt("channelId"));
            } catch (Exception exception) {
                DebugLog.logError("IboDataCenter analysisBook err:" + exception);
            }
        }
        return book;
    }

    /**
     * Returns null when the request lacks a book id or type. Otherwise the result stays empty when
     * the response is null, and may be partly filled when a key is missing, because the JSON
     * getters throw and the catch keeps whatever was already set.
     */
    BookLoadResult analysisBookInfoResult(BookRequest request, String response) {
        BookLoadResult result = null;
        if ((request != null) && (request.getBookId() != null) && (request.getReqType() != null)) {
            result = new BookLoadResult(request);
            if (response != null) {
                try {
                    // hasMore is read first, so a response without it yields an empty result even
                    // when content is present.
                    JSONObject root = new JSONObject(response);
                    if (root != null) {
                        boolean hasMore = root.getBoolean("hasMore");
                        result.setFinished(hasMore);
                        if (request.getReqType() == RequestBookInfoType.GetDataType_openBook) {
                            JSONObject content = root.getJSONObject("content");
                            if (content != null) {
                                Book book = analysisBook(content);
                                result.setBook(book);
                                // An opened book always starts at page 1, and its items are tagged
                                // with that page.
                                result.setPosition(1);
                                JSONArray itemArray = content.getJSONArray("items");
                                if (itemArray != null) {
                                    ArrayList items = analysisItems(itemArray, 1);
                                    result.setItems(items);
                                }
                            }
                        } else {
                            if (request.getReqType() == RequestBookInfoType.GetDataType_getItems) {
                                JSONArray itemArray = root.getJSONArray("content");
                                if (itemArray != null) {
                                    // Item pages come back as a bare array under content, tagged
                                    // with the requested page. Position is left unset in this
                                    // branch.
                                    ArrayList items = analysisItems(itemArray, request.getReqPage());
                                    result.setItems(items);
                                }
                            } else {
                                if (request.getReqType() == RequestBookInfoType.GetDataType_openBookAtItemId) {
                                    JSONObject content = root.getJSONObject("content");
                                    if (content != null) {
                                        Book book = analysisBook(content);
                                        result.setBook(book);
                                        JSONObject listInfo = content.getJSONObject("itemListInfo");
                                        if (listInfo != null) {
                                            JSONArray itemArray = listInfo.getJSONArray("itemList");
                                            // The response supplies the page that holds the
                                            // requested item. For example, a pageIndex of 4 sets
                                            // position 4 and tags every item with page 4.
                                            int pageIndex = listInfo.getInt("pageIndex");
                                            result.setPosition(pageIndex);
                                            if (itemArray != null) {
                                                ArrayList items = analysisItems(itemArray, pageIndex);
                                                result.setItems(items);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    DebugLog.logError("IboDataCenter RequestBookInfoResult err:" + exception);
                }
            }
        }
        return result;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BookDataCenter getInstance() {
        if (instance == null) {
            instance = new BookDataCenter();
        }
        return instance;
    }

    /**
     * Missing keys fall back to the optString and optInt defaults instead of failing. Returns null
     * for an empty array, because the list is created on the first item. If an exception occurs,
     * the items parsed before it are kept.
     */
    private ArrayList analysisItems(JSONArray array, int page) {
        ArrayList list = null;
        if (array != null) {
            try {
                int length = array.length();
                for (int k = 0; k < length; k++) {
                    JSONObject json = array.getJSONObject(k);
                    if (json != null) {
                        Item item = new Item();
                        item.setId(json.optString("id"));
                        item.setBookId(json.optString("bookId"));
                        item.setName(json.optString("name"));
                        item.setSize(json.optString("size"));
                        item.setResId(json.optString("resId"));
                        item.setIndex(json.optInt("itemIndex"));
                        item.setAtPage(page);
                        String downloadUrl = json.optString("audioDownloadUrl");
                        String playUrl = json.optString("audioPlayUrl");
                        // Both URLs pass through decodeUrl, which returns values without the
                        // prefix unchanged.
                        item.setAudioDownloadUrl(decodeUrl(downloadUrl));
                        item.setAudioPlayUrl(decodeUrl(playUrl));
                        if (list == null) {
                            list = new ArrayList();
                        }
                        list.add(item);
                    }
                }

            } catch (Exception exception) {
                DebugLog.logError("IboDataCenter analysisItems err:" + exception);
            }
        }
        return list;
    }

    /**
     * Returns true only for the first caller of a given URL, until unregisterRequest removes that
     * URL. A null URL is never registered.
     */
    private boolean registerRequest(String url, BookInfoResponseHandler handler) {
        boolean registered = false;
        if (url != null) {
            // Locking on the map makes the check and the insert one step, so two threads with the
            // same URL cannot both register.
            synchronized (this.pendingRequests) {
                if (!this.pendingRequests.containsKey(url)) {
                    this.pendingRequests.put(url, handler);
                    registered = true;
                }
            }
        }
        return registered;
    }

    /**
     * The page size is fixed at 20 in every URL. A request type outside the three cases leaves url
     * null, so registerRequest refuses it and nothing is sent.
     */
    private void requestBookInfo(BookRequest request, Context context) {
        String url = null;
        switch (request.getReqType()) {
        case GetDataType_openBook:
            url = String.format(ApiUrls.getMediaBookUrl(), new Object[] { request.getBookId(), Integer.valueOf(1), Integer.valueOf(request.getReqPage()), Integer.valueOf(20) });
            break;
        case GetDataType_getItems:
            url = String.format(ApiUrls.getMediaItemUrl(), new Object[] { request.getBookId(), Integer.valueOf(request.getReqPage()), Integer.valueOf(20), Integer.valueOf(request.getBookSort()) });
            break;
        case GetDataType_openBookAtItemId:
            url = String.format(ApiUrls.getMediaBookItemUrl(), new Object[] { request.getBookId(), Integer.valueOf(1), Integer.valueOf(20), request.getReqItemId() });
            break;
        default:
            break;
        }
        request.setReqUrl(url);
        BookInfoResponseHandler handler = new BookInfoResponseHandler(this, request);
        // A URL already in flight is not fetched again, and this handler is discarded.
        if (registerRequest(url, handler)) {
            DebugLog.logVerbose("IboDataCenter startRequestBookInfo reqUrl:" + url);
            HttpManager.getInstance().getAsync(url, handler);
        }
    }

    /**
     * True only for a book id whose count is above zero. Null ids and absent entries count as
     * unreferenced.
     */
    final boolean isReferenced(String bookId) {
        boolean referenced = false;
        Integer count;
        if (bookId == null)
            referenced = false;
        else {
            count = (Integer) this.referenceCounts.get(bookId);
            if ((count != null) && (count.intValue() > 0)) {
                referenced = true;
            }
        }
        return referenced;
    }

    /**
     * A missing count starts at 1; an existing count gains one, so 2 becomes 3.
     */
    private void addReference(String bookId) {
        if (bookId != null) {
            Integer count = (Integer) this.referenceCounts.get(bookId);
            if (count != null) {
                this.referenceCounts.put(bookId, Integer.valueOf(1 + count.intValue()));
            } else {
                this.referenceCounts.put(bookId, Integer.valueOf(1));
            }
        }
    }

    /**
     * A count of 1 or less removes the entry and purges the book's cache, while a larger count
     * drops by one, so 3 becomes 2. A book with no count entry is purged at once.
     */
    private void releaseReference(String bookId) {
        if (bookId != null) {
            Integer count = (Integer) this.referenceCounts.get(bookId);
            if (count != null) {
                if (count.intValue() <= 1) {
                    this.referenceCounts.remove(bookId);
                    removeIfUnreferenced(bookId);
                } else {
                    this.referenceCounts.put(bookId, Integer.valueOf(-1 + count.intValue()));
                }
            } else {
                removeIfUnreferenced(bookId);
            }
        }
    }

    /**
     * Does nothing when no book is current. Afterwards no book is current, so the next switch
     * retains its book and releases nothing.
     */
    private void releaseCurrentBook() {
        if (!TextUtils.isEmpty(this.currentBookId))
            releaseReference(this.currentBookId);
        this.currentBookId = null;
    }

    /**
     * Purges localityPlayData, bookCache and the count entry together, but only while the count is
     * absent or not positive.
     */
    private void removeIfUnreferenced(String bookId) {
        if (bookId != null) {
            Integer count = (Integer) this.referenceCounts.get(bookId);
            if ((count == null) || (count.intValue() <= 0)) {
                this.localityPlayData.remove(bookId);
                this.bookCache.remove(bookId);
                this.referenceCounts.remove(bookId);
            }
        }
    }

    /**
     * Switching to the book that is already current changes nothing, so repeated publishes of one
     * book hold a single reference. Otherwise the old book loses one hold, which may purge its
     * cache, before the new book gains one.
     */
    private void switchCurrentBook(String bookId) {
        if ((bookId != null) && (!bookId.equals(this.currentBookId))) {
            releaseReference(this.currentBookId);
            this.currentBookId = bookId;
            addReference(bookId);
        }
    }

    /**
     * Once the URL is removed, the same URL can be registered and fetched again.
     */
    final void unregisterRequest(String url) {
        if (url != null) {
            synchronized (this.pendingRequests) {
                this.pendingRequests.remove(url);
            }
        }
    }

    // URLs prefixed with "160_" carry an encoded part after the underscore
    private String decodeUrl(String url) {
        if ((url != null) && (url.startsWith("160_"))) {
            // Only the second segment is decoded, so for "160_abc_def" the input is "abc" and
            // "def" is dropped.
            String[] parts = url.split("_");
            if ((parts != null) && (1 < parts.length))
                try {
                    url = UrlDecoder.decode(parts[1], "URL_DECODE_KEY");
                } catch (Exception exception) {
                    // url is reassigned only after decode returns, so a failure returns the input
                    // unchanged.
                    DebugLog.logError("IboDataCenter decodeUrl err:" + exception);
                }
        }
        return url;
    }

    public boolean isOnlyWifi() {
        return this.onlyWifi;
    }

    /**
     * Seeds the cache with one page of a book already in hand and sets its count to 1, replacing
     * any earlier count. The book's page map is replaced, so pages cached before are lost. It acts
     * only on a non-empty list, a positive page, and a book that has no play data or no count yet.
     */
    public void initLocalityPlayData(Book book, ArrayList items, int page, boolean hasMore) {
        if ((book != null) && (items != null) && (items.size() > 0) && (page > 0) && (((this.bookCache != null) && (!this.localityPlayData.containsKey(book.getId()))) || ((this.referenceCounts != null) && (!this.referenceCounts.containsKey(book.getId()))))) {
            try {
                this.referenceCounts.put(book.getId(), Integer.valueOf(1));
                this.bookCache.put(book.getId(), book);
                HashMap pages = new HashMap();
                HashMap pageData = new HashMap();
                pageData.put("itemData", items);
                pageData.put("hasMore", Boolean.valueOf(hasMore));
                pages.put(Integer.valueOf(page), pageData);
                this.localityPlayData.put(book.getId(), pages);
            } catch (Exception exception) {
                DebugLog.logError("IboDataCenter initLocalityPlayData err:" + exception);
            }
        }
    }

    /**
     * Answers from the cache when it can and otherwise falls through to requestBookInfo. openBook
     * needs both the cached Book and the chosen page, getItems needs only the page, and
     * openBookAtItemId always goes to the network. Cache hits are broadcast at once and the method
     * returns. Nothing happens for a null context or request.
     */
    public void loadBookInfo(BookRequest request, Context context) {
        boolean hasMore = false;
        int page = 1;
        ArrayList cachedItems = null;
        if ((context != null) && (request != null)) {
            RequestBookInfoType requestType = request.getReqType();
            switch (requestType) {
            case GetDataType_openBook:
                String playingBookId;
                // Opens at the player's current page only when autoplay is on, the same book is
                // playing and that page is positive. For example, a current page of 3 looks up
                // cached page 3. Any other case uses page 1.
                if (!IboPlayerCenter.getInstance().isAutoPlay() || (playingBookId = IboPlayerCenter.getInstance().getBookId()) == null
                        || !playingBookId.equals(request.getBookId()) || (page = IboPlayerCenter.getInstance().getCurrentPage()) <= 0) {
                    page = 1;
                }
                Book book = (Book) this.bookCache.get(request.getBookId());
                if (book != null) {
                    ArrayList items = null;
                    try {
                        // A book with no cached pages, or a missing page, throws in these lookups.
                        // The empty catch turns that into a cache miss.
                        HashMap pages = (HashMap) this.localityPlayData.get(request.getBookId());
                        HashMap pageData = (HashMap) pages.get(Integer.valueOf(page));
                        items = (ArrayList) pageData.get("itemData");
                        hasMore = ((Boolean) pageData.get("hasMore")).booleanValue();
                        // The list is shallow-copied, so the receiver can change its list without
                        // altering the cached page.
                        if (items != null)
                            cachedItems = (ArrayList) items.clone();
                    } catch (Exception ignored) {
                    }
                    if (cachedItems != null) {
                        BookLoadResult result = new BookLoadResult(request);
                        result.setBook(book);
                        result.setFinished(hasMore);
                        result.setItems(cachedItems);
                        result.setPosition(page);
                        NotificationCenter.notifyRequestBookInfo(result);
                        return;
                    }
                }
                break;
            case GetDataType_getItems:
                try {
                    if (this.localityPlayData != null) {
                        HashMap pages = (HashMap) this.localityPlayData.get(request.getBookId());
                        if (pages != null) {
                            HashMap pageData = (HashMap) pages.get(Integer.valueOf(request.getReqPage()));
                            if (pageData != null) {
                                ArrayList items = (ArrayList) pageData.get("itemData");
                                hasMore = ((Boolean) pageData.get("hasMore")).booleanValue();
                                if (items != null)
                                    cachedItems = (ArrayList) items.clone();
                            }
                        }
                    }
                } catch (Exception exception) {
                    DebugLog.logVerbose("openBookInfo get err:" + exception);
                }
                if (cachedItems != null) {
                    // This path sets no Book on the result, unlike an openBook cache hit.
                    BookLoadResult result = new BookLoadResult(request);
                    result.setFinished(hasMore);
                    result.setItems(cachedItems);
                    result.setPosition(request.getReqPage());
                    NotificationCenter.notifyRequestBookInfo(result);
                    return;
                }
                break;
            default:
                break;
            }
            requestBookInfo(request, context);
        }
    }

    /**
     * True only for policy 1, which means wifi, or mobile with onlyWifi off.
     */
    public boolean isDownloadAllowed() {
        return getNetworkPolicy() > 0;
    }

    /**
     * Returns 1 when downloading is allowed, 0 on mobile when onlyWifi blocks it, and -1
     * with no network or an unknown type.
     */
    public int getNetworkPolicy() {
        int policy = 1;
        IboNetworkHelper.IboNetworkType networkType = IboNetworkHelper.getInstance().getNetworkType();
        switch (networkType) {
        case WIFI:
            policy = 1;
            break;
        case MOBILE:
            // On mobile the policy stays 1 while onlyWifi is false.
            if (this.onlyWifi)
                policy = 0;
            break;
        case NONE:
            policy = -1;
            break;
        default:
            policy = -1;
            break;
        }
        return policy;
    }

    /**
     * A pageSize of 0 leaves the play time unset.
     */
    public void publishItemData(String bookId, int page, String itemId) {
        publishItemDataAt(bookId, page, itemId, 0);
    }

    /**
     * Broadcasts a cached page with itemIndex set to the position of itemId in that page. Nothing is
     * published unless the ids are non-empty, page is at least 1, and the book, the page and the
     * item are all cached.
     */
    public void publishItemDataAt(String bookId, int page, String itemId, int pageSize) {
        if ((!TextUtils.isEmpty(bookId)) && (!TextUtils.isEmpty(itemId)) && (page > 0)) {
            Book book = (Book) this.bookCache.get(bookId);
            ArrayList items = null;
            boolean hasMore = false;
            try {
                HashMap pages = (HashMap) this.localityPlayData.get(bookId);
                // A missing book entry or page makes these lookups throw. The stack trace is
                // printed and items stays null, so nothing is published.
                HashMap pageData = (HashMap) pages.get(Integer.valueOf(page));
                items = (ArrayList) pageData.get("itemData");
                hasMore = ((Boolean) pageData.get("hasMore")).booleanValue();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if ((book != null) && (items != null)) {
                int size = items.size();
                int index = -1;
                // The loop does not stop at a match, so if itemId appears twice the later position
                // wins. For ids at positions 2 and 5, itemIndex is 5.
                for (int m = 0; m < size; m++) {
                    Item item = (Item) items.get(m);
                    if ((item != null) && (itemId.equals(item.getId())))
                        index = m;
                }
                if (0 <= index) {
                    // Only a successful match makes this book current and retains it.
                    switchCurrentBook(bookId);
                    ListState listState = new ListState();
                    listState.setBook(book);
                    listState.setItems(items);
                    listState.setHasMore(hasMore);
                    listState.setAutoPlay(true);
                    listState.setBookId(bookId);
                    listState.setPage(page);
                    listState.setItemIndex(index);
                    if (pageSize > 0)
                        listState.setPlayTime(pageSize);
                    NotificationCenter.notifyPlayMusicInfo(listState);
                }
            }
        }
    }

    public void publishPageData(String bookId, int page, int position) {
        publishPageDataAt(bookId, page, position, 0);
    }

    /**
     * Works like publishItemDataAt but takes the item position directly. It requires a non-null
     * id, a page of 1 or more and a position of 0 or more, and publishes only when the book and
     * the page are cached.
     */
    public void publishPageDataAt(String bookId, int page, int position, int pageSize) {
        if ((bookId != null) && (page > 0) && (position >= 0)) {
            Book book = (Book) this.bookCache.get(bookId);
            ArrayList items = null;
            boolean hasMore = false;
            try {
                HashMap pages = (HashMap) this.localityPlayData.get(bookId);
                HashMap pageData = (HashMap) pages.get(Integer.valueOf(page));
                items = (ArrayList) pageData.get("itemData");
                hasMore = ((Boolean) pageData.get("hasMore")).booleanValue();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if ((book != null) && (items != null)) {
                switchCurrentBook(bookId);
                ListState listState = new ListState();
                listState.setBook(book);
                listState.setItems(items);
                listState.setHasMore(hasMore);
                listState.setAutoPlay(true);
                listState.setBookId(bookId);
                listState.setPage(page);
                listState.setItemIndex(position);
                if (pageSize > 0)
                    listState.setPlayTime(pageSize);
                NotificationCenter.notifyPlayMusicInfo(listState);
            }
        }
    }

    /**
     * Releases the reference held for the current book, so no book is current afterwards. The
     * passed book is neither retained nor made current here.
     */
    public void publishPlayData(Book book, ArrayList items, int position) {
        if ((book != null) && (items != null) && (0 <= position)) {
            releaseCurrentBook();
            ListState listState = new ListState();
            listState.setBook(book);
            listState.setItems(items);
            // The given list is published as a lone page 1 with no further pages and with autoplay
            // off, independent of any cached pages.
            listState.setHasMore(false);
            listState.setAutoPlay(false);
            listState.setBookId(book.getId());
            listState.setPage(1);
            listState.setItemIndex(position);
            // 广播事件
            NotificationCenter.notifyPlayMusicInfo(listState);
        }
    }

    /**
     * Starts FileDownloadManager when getNetworkPolicy is 1 and stops it for 0 or -1.
     */
    public void refreshDownloads() {
        if (isDownloadAllowed()) {
            FileDownloadManager.getInstance().start();
            return;
        }
        FileDownloadManager.getInstance().stop();
    }

    /**
     * Pairs with retainBook. When the last holder releases, the book's cached pages and Book are
     * dropped.
     */
    public void releaseBook(String bookId) {
        if (bookId != null)
            releaseReference(bookId);
    }

    /**
     * Each call adds one hold, so every retain needs a matching releaseBook before the cache can
     * be purged.
     */
    public void retainBook(String bookId) {
        if (bookId != null)
            addReference(bookId);
    }

    /**
     * Applies the new flag to running downloads at once through refreshDownloads. For example,
     * turning it on while on mobile stops them.
     */
    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        refreshDownloads();
    }
}

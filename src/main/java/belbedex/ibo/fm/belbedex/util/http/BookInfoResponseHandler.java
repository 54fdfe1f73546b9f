/*
 * Handles the HTTP reply to one BookRequest, with its String callbacks running on a thread started
 * by ThreadedResponseHandler, and shares the outcome with BookDataCenter. Both callbacks first
 * unregister the request's URL from the data center and end by posting a BookLoadResult through
 * NotificationCenter. A failure or a null body posts a result built from the request alone. On
 * success the data center parses the body. For books the data center still references, the book
 * and a copy of its item page are cached in bookCache and localityPlayData. localityPlayData maps
 * a book id to a map from page to a map holding itemData and hasMore.
 */
package belbedex.ibo.fm.belbedex.util.http;

import cz.msebera.android.httpclient.Header;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.BookLoadResult;
import belbedex.ibo.fm.belbedex.entity.BookRequest;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.enums.RequestBookInfoType;
import player.util.DebugLog;
import player.util.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class BookInfoResponseHandler extends ThreadedResponseHandler {

	final BookDataCenter dataCenter;
	BookRequest request;

	public BookInfoResponseHandler(BookDataCenter dataCenter,
			BookRequest request) {
		super();
		this.dataCenter = dataCenter;
		this.request = request;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
                          String responseBody, Throwable error) {
		String reqUrl = request.getReqUrl();
		DebugLog.logVerbose("IboDataCenter onCompleted reqUrl:" + reqUrl);
		dataCenter.unregisterRequest(reqUrl);
		BookLoadResult result = new BookLoadResult(request);
		NotificationCenter.notifyRequestBookInfo(result);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		String reqUrl = request.getReqUrl();
		DebugLog.logVerbose("IboDataCenter onCompleted reqUrl:" + reqUrl);
		dataCenter.unregisterRequest(reqUrl);
		BookLoadResult result = null;
		if (responseBody != null) {
			result = dataCenter.analysisBookInfoResult(request, responseBody);
			RequestBookInfoType type = request.getReqType();
			switch (type) {
			case GetDataType_openBook: {
				// Only books the data center still references are cached; the result is posted for
				// all books.
				if (dataCenter.isReferenced(request.getBookId())) {
					Book book = result.getBook();
					ArrayList<Item> items = result.getItems();
					ArrayList<Item> copyItems = null;
					if (items != null) {
						// ArrayList.clone is shallow: the cached list is separate from the one in
						// the posted result, but both hold the same Item objects.
						copyItems = (ArrayList<Item>) items.clone();
					}
					boolean finished = result.isFinished();
					if (book != null) {
						dataCenter.bookCache.put(request.getBookId(), book);
					}
					if (copyItems != null && copyItems.size() > 0) {
						HashMap map = new HashMap();
						map.put("itemData", copyItems);
						map.put("hasMore", finished);
						// Replaces the whole per-book map with one holding page 1 only, so pages
						// cached earlier for this book are dropped.
						HashMap localityData = new HashMap();
						localityData.put(1, map);
						dataCenter.localityPlayData.put(request.getBookId(),
								localityData);
					}
				}
			}
				break;
			case GetDataType_getItems: {
				if (dataCenter.isReferenced(request.getBookId())) {
					ArrayList<Item> items = result.getItems();
					ArrayList<Item> copyItems = null;
					if (items != null) {
						copyItems = (ArrayList<Item>) items.clone();
					}
					boolean finished = result.isFinished();
					if (copyItems != null && copyItems.size() > 0) {
						HashMap map = new HashMap();
						map.put("itemData", copyItems);
						map.put("hasMore", finished);
						// Locked: two pages of a book can arrive together on their own threads.
						synchronized (dataCenter.localityPlayData) {
							HashMap localityData = (HashMap) dataCenter.localityPlayData
									.get(request.getBookId());
							if (localityData == null) {
								localityData = new HashMap();
							}
							// Adds or replaces just this page and keeps the book's other cached
							// pages.
							localityData.put(request.getReqPage(), map);
							dataCenter.localityPlayData.put(request.getBookId(),
									localityData);
						}
					}
				}
			}
				break;
			case GetDataType_openBookAtItemId: {
				if (dataCenter.isReferenced(request.getBookId())) {
					Book book = result.getBook();
					ArrayList<Item> items = result.getItems();
					ArrayList<Item> copyItems = null;
					if (items != null) {
						copyItems = (ArrayList<Item>) items.clone();
					}
					// Becomes false when the cache already holds the requested item; the cached
					// data then answers the request instead of the fresh reply.
					boolean saveDataLocal = true;
					if (book != null && copyItems != null && copyItems.size() > 0) {
						// The page key comes from the parsed result, not from the request.
						int page = result.getPosition();
						boolean finished = result.isFinished();
						// If the book has no cached map or no entry for this page, a get returns
						// null and the next dereference throws. The empty catch then leaves
						// saveDataLocal true, so the fresh data is stored.
						try {
							HashMap bookLocalityData = (HashMap) dataCenter.localityPlayData
									.get(request.getBookId());
							HashMap pageData = (HashMap) bookLocalityData
									.get(page);
							ArrayList<Item> localityList = (ArrayList<Item>) pageData
									.get("itemData");
							Iterator<Item> iterator = localityList.iterator();
							boolean hasItem = false;
							// Scans the whole cached page; hasItem turns true if any non-null
							// item's id equals the requested item id.
							while (iterator.hasNext()) {
								Item item = iterator.next();
								if (item != null) {
									if (request.getReqItemId().equals(
											item.getId())) {
										hasItem = true;
									}
								}
							}
							if (hasItem) {
								Book cacheBook = (Book) dataCenter.bookCache
										.get(request.getBookId());
								bookLocalityData = (HashMap) dataCenter.localityPlayData
										.get(request.getBookId());
								pageData = (HashMap) bookLocalityData.get(page);
								// Unboxes the flag that was stored with this cached page.
								boolean cachedFinished = (Boolean) pageData
										.get("hasMore");
								if (cacheBook != null) {
									// The posted result now carries the cached book, the cached
									// page list itself (not a copy) and that page's flag.
									result.setBook(cacheBook);
									result.setItems(localityList);
									result.setFinished(cachedFinished);
									saveDataLocal = false;
								}
							}
						} catch (Exception e) {
						}
						// Like openBook, this replaces every cached page of the book with the
						// single page at position page.
						if (saveDataLocal) {
							dataCenter.bookCache.put(request.getBookId(), book);
							HashMap map = new HashMap();
							map.put("itemData", copyItems);
							map.put("hasMore", finished);
							HashMap localityData = new HashMap();
							localityData.put(page, map);
							dataCenter.localityPlayData.put(request.getBookId(),
									localityData);
						}
					}
				}
			}
				break;
			default:
				break;
			}

		} else {
			result = new BookLoadResult(request);
		}
		NotificationCenter.notifyRequestBookInfo(result);
	}

}

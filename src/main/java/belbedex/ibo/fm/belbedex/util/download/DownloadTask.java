package belbedex.ibo.fm.belbedex.util.download;

import com.loopj.android.http.RequestHandle;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;

/**
 * One download of an item of a book. The key joins the ids with a separator, so book "12" and
 * item "5" give "12:5", apart from book "1" and item "25". It identifies the task in the wait and
 * download lists.
 */
public class DownloadTask {
    private Book book;
    private String tempFilePath;
    private Item item;
    private String key;
    private RequestHandle requestHandle;
    private String mp3FilePath;

    public DownloadTask(Book book, Item item) {
        super();
        this.book = book;
        this.item = item;
        // tempFilePath is where the response is written. The file at mp3FilePath existing is what
        // callers treat as a finished download.
        this.tempFilePath = ApiUrls.getTempPath(book.getId(), item.getResId());
        this.mp3FilePath = ApiUrls.getMp3Path(book.getId(), item.getResId());
        this.key = book.getId() + ":" + item.getId();
    }

    public Book getBook() {
        return this.book;
    }

    /**
     * Set when the request starts. Cancellation uses it, and it is null while no request runs.
     */
    public void setRequestHandle(RequestHandle requestHandle) {
        this.requestHandle = requestHandle;
    }

    public Item getItem() {
        return this.item;
    }

    public String getKey() {
        return this.key;
    }

    public String getTempFilePath() {
        return this.tempFilePath;
    }

    public String getMp3FilePath() {
        return this.mp3FilePath;
    }

    public RequestHandle getRequestHandle() {
        return this.requestHandle;
    }
}

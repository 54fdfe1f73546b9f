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
    private String filePath;
    private Item item;
    private String key;
    private RequestHandle requestHandle;
    private String tempFilePath;

    public DownloadTask(Book b, Item i) {
        super();
        this.book = b;
        this.item = i;
        // filePath is where the response is written. The file at tempFilePath existing is what
        // callers treat as a finished download.
        this.filePath = ApiUrls.getTempPath(b.getId(), i.getResId());
        this.tempFilePath = ApiUrls.getMp3Path(b.getId(), i.getResId());
        this.key = b.getId() + ":" + i.getId();
    }

    public Book getBook() {
        return this.book;
    }

    /**
     * Set when the request starts. Cancellation uses it, and it is null while no request runs.
     */
    public void setRequestHandle(RequestHandle r) {
        this.requestHandle = r;
    }

    public Item getItem() {
        return this.item;
    }

    public String getKey() {
        return this.key;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getTempFilePath() {
        return this.tempFilePath;
    }

    public RequestHandle getRequestHandle() {
        return this.requestHandle;
    }
}

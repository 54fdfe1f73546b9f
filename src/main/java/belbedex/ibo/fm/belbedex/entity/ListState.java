/*
 * Snapshot of a list's position and playback intent: which book and items, the current page and
 * item index, whether to auto-play, a play time, and whether more pages exist. Each field is read
 * and written through its own accessor with no checks between them, so keeping bookId consistent
 * with book rests with the caller.
 */
package belbedex.ibo.fm.belbedex.entity;

import java.util.ArrayList;

public class ListState {

    /**
     * In page, itemIndex and playTime, -1 means not yet known. book, bookId and items start as null.
     */
    private Book book = null;
    /**
     * setBook does not update this, nor does setBookId change book.
     */
    private String bookId = null;
    private ArrayList items = null;
    private int page = -1;
    private int itemIndex = -1;
    /**
     * autoPlay and hasMore start false and change only through their setters.
     */
    private boolean autoPlay = false;
    private int playTime = -1;
    private boolean hasMore = false;

    public ListState() {

    }

    public Book getBook() {
        return book;
    }

    public void setPage(int _page) {
        page = _page;
    }

    public void setBook(Book b) {
        book = b;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Stores the given list reference itself, so later changes made through the caller's list
     * appear here.
     */
    public void setItems(ArrayList i) {
        items = i;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getBookId() {
        return bookId;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList getItems() {
        return items;
    }

    /**
     * Any value is accepted, including the -1 that marks an unknown time.
     */
    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getPage() {
        return page;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public int getPlayTime() {
        return playTime;
    }

    public boolean isHasMore() {
        return hasMore;
    }

}

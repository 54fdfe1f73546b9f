/*
 * Builds a PlaybackRecord from the values set on this thread, the center's current position and
 * the current time, then stores it through RecentlyBookDao. The DAO is cached in the center behind
 * a weak reference that PlayListLoadThread also uses.
 */
package player.util;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.entity.detail.PlaybackRecord;
import app.util.db.RecentlyBookDao;

import java.lang.ref.WeakReference;

/**
 * Saves a snapshot of playback state to RecentlyBookDao. Fields are set through the setters
 * before start(), and start() makes them visible to run().
 */
class PlayRecordSaveThread extends Thread {
    private Book book;
    final IboPlayerCenter center;
    private boolean autoPlay;
    private int itemIndex;
    private Item item;
    private boolean hasMore;
    private int page;

    PlayRecordSaveThread(IboPlayerCenter center) {
        super();
        this.book = null;
        this.center = center;
    }

    /**
     * These static forms of the setters each forward to the matching instance method.
     */
    static void setPage(PlayRecordSaveThread thread, int page) {
        thread.setPage(page);
    }

    static void setItemIndex(PlayRecordSaveThread thread, int itemIndex) {
        thread.setItemIndex(itemIndex);
    }

    static void setBook(PlayRecordSaveThread thread, Book book) {
        thread.setBook(book);
    }

    static void setItem(PlayRecordSaveThread thread, Item item) {
        thread.setItem(item);
    }

    static void setAutoPlay(PlayRecordSaveThread thread, boolean autoPlay) {
        thread.setAutoPlay(autoPlay);
    }

    static void setHasMore(PlayRecordSaveThread thread, boolean hasMore) {
        thread.setHasMore(hasMore);
    }

    void setPage(int page) {
        this.page = page;
    }

    void setBook(Book book) {
        this.book = book;
    }

    void setItem(Item item) {
        this.item = item;
    }

    void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        // Without a book or an item nothing is saved. The other fields keep their defaults of 0 or
        // false if they were never set.
        if((this.book == null) || (this.item == null)) {
            return;
        }

        PlaybackRecord r = new PlaybackRecord();
        r.setBook(this.book);
        r.setItemId(this.item.getId());
        r.setItemName(this.item.getName());
        r.setItemIndex(this.itemIndex);
        r.setItemPage(this.page);
        r.setAutoPlay(this.autoPlay);
        r.setHasMore(this.hasMore);
        // The position is read when run() executes, not when the thread was set up. It is divided
        // by 1000 and truncated, so 65400 is stored as 65.
        r.setPlayTime((int)(this.center.getPosition() / 1000));
        r.setTime(System.currentTimeMillis());

        // The DAO comes from center.recentlyBookDaoRef. If that reference is missing or has been
        // cleared, a new DAO is made and cached there for the next save or load.
        RecentlyBookDao recentlyBookDao = null;
        if(center.recentlyBookDaoRef != null) {
            recentlyBookDao = (RecentlyBookDao) this.center.recentlyBookDaoRef.get();
        }

        if(recentlyBookDao == null) {
            recentlyBookDao = new RecentlyBookDao();
            this.center.recentlyBookDaoRef = new WeakReference<RecentlyBookDao>(recentlyBookDao);
        }

        recentlyBookDao.saveRecentlyBook(r);
    }
}

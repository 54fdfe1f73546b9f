package player.util;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.entity.detail.PlaybackRecord;
import app.util.db.RecentlyBookDao;

import java.lang.ref.WeakReference;

/**
 * Saves a snapshot of playback state to RecentlyBookDao. Fields are set through the static
 * accessors before start(), and start() makes them visible to run().
 */
class PlayRecordSaveThread extends Thread {
    private Book book;
    final IboPlayerCenter center;
    private boolean completed;
    private int duration;
    private Item item;
    private boolean paused;
    private int position;

    PlayRecordSaveThread(IboPlayerCenter center) {
        super();
        this.book = null;
        this.center = center;
    }

    static void access$1600(PlayRecordSaveThread thread, int position) {
        thread.setPosition(position);
    }

    static void access$2000(PlayRecordSaveThread thread, int duration) {
        thread.setDuration(duration);
    }

    static void access$1700(PlayRecordSaveThread thread, Book book) {
        thread.setBook(book);
    }

    static void access$1800(PlayRecordSaveThread thread, Item item) {
        thread.setItem(item);
    }

    static void access$1900(PlayRecordSaveThread thread, boolean completed) {
        thread.setCompleted(completed);
    }

    static void access$2100(PlayRecordSaveThread thread, boolean paused) {
        thread.setPaused(paused);
    }

    void setPosition(int pos) {
        this.position = pos;
    }

    void setBook(Book book) {
        this.book = book;
    }

    void setItem(Item item) {
        this.item = item;
    }

    void setCompleted(boolean completed) {
        this.completed = completed;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void run() {
        // Nothing is saved unless both book and item were set.
        if((this.book == null) || (this.item == null)) {
            return;
        }

        PlaybackRecord r = new PlaybackRecord();
        r.setBook(this.book);
        // The record fields carry other values: item id as title, name as author, duration as
        // count, completed as played, paused as downloaded. Readers must use the same mapping.
        r.setTitle(this.item.getId());
        r.setAuthor(this.item.getName());
        r.setCount(this.duration);
        r.setPosition(this.position);
        r.setPlayed(this.completed);
        r.setDownloaded(this.paused);
        // The center position in milliseconds becomes whole seconds, truncated: 90500 gives 90.
        r.setSeconds(((int)(((double)this.center.getPosition())/1000)));
        r.setTime(System.currentTimeMillis());

        // Uses the same weak-reference DAO cache as PlayListLoadThread.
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

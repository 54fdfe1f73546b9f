/*
 * Calls NotificationCenter.notifyBookStateChanged with the book's id and true on its own thread
 * once start() is called, so the caller does not wait for it.
 */
package app.util.db;

import belbedex.ibo.fm.belbedex.entity.Book;
import player.util.NotificationCenter;

/**
 * 在后台线程中发出该书籍的状态通知
 */
class BookRefreshThread extends Thread {

    private final DownloadDao dao;
    private final Book book;

    BookRefreshThread(DownloadDao dao, Book book) {
        this.dao = dao;
        this.book = book;
    }

    @Override
    public void run() {
        NotificationCenter.notifyBookStateChanged(book.getId(), true);
    }
}

/*
 * Carries a book and an item onto the manager's one-thread executor, where addItemAndStart runs
 * off the thread that called downloadPlayItemAsync.
 */
package belbedex.ibo.fm.belbedex.util.download;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;

class DownloadItemRunnable implements Runnable {
    final FileDownloadManager manager;
    final Book book;
    final Item item;

    DownloadItemRunnable(FileDownloadManager manager, final Book book, final Item item) {
        super();
        this.manager = manager;
        this.book = book;
        this.item = item;
    }

    @Override
    public void run() {
        manager.addItemAndStart(book, item);
    }
}

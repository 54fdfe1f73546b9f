/*
 * Defers one FileDownloadManager.removeItem call for a single book and item to the thread that
 * runs it. Unlike the other removal tasks, it captures no listener.
 */
package belbedex.ibo.fm.belbedex.util.download;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;

/**
 * Posted by removeItemAsync. removeItem takes the item out of whichever list holds it.
 */
class RemoveItemRunnable implements Runnable {
    final FileDownloadManager manager;
    final Book book;
    final Item item;

    RemoveItemRunnable(FileDownloadManager manager, final Book book, final Item item) {
        super();
        this.manager = manager;
        this.book = book;
        this.item = item;
    }

    @Override
    public void run() {
        this.manager.removeItem(this.book, this.item);
    }
}

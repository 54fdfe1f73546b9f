/*
 * Defers FileDownloadManager.removeItems for a book, its OrderedCache and a listener to the thread
 * that runs it. The manager call does all the work and any listener callbacks, while this class
 * only holds the final references until then.
 */
package belbedex.ibo.fm.belbedex.util.download;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.state.PlayerControlListener;

/**
 * Posted by removeItemsAsync. removeItems takes each listed item out of the queue, then calls
 * onPlay.
 */
class RemoveItemsRunnable implements Runnable {
    final FileDownloadManager manager;
    final Book book;
    final OrderedCache list;
    final PlayerControlListener listener;

    RemoveItemsRunnable(FileDownloadManager manager, Book book, OrderedCache list, PlayerControlListener listener) {
        super();
        this.manager = manager;
        this.book = book;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.manager.removeItems(this.book, this.list, this.listener);
    }
}

/*
 * Captures a book, its OrderedCache and a listener so FileDownloadManager.queueItems can run later
 * on whichever thread executes this task. All the queueing work and listener calls happen inside
 * queueItems.
 */
package belbedex.ibo.fm.belbedex.util.download;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.state.PlayerControlListener;

/**
 * Posted by queueItemsAsync. It queues each item of the book on the worker thread and then calls
 * the listener's onPause.
 */
class QueueItemsRunnable implements Runnable {
    final FileDownloadManager manager;
    final Book book;
    final OrderedCache list;
    final PlayerControlListener listener;

    QueueItemsRunnable(FileDownloadManager manager, Book book, OrderedCache list, PlayerControlListener listener) {
        super();
        this.manager = manager;
        this.book = book;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The final fields hold the references captured when the task was built.
        this.manager.queueItems(this.book, this.list, this.listener);
    }
}

/*
 * Wraps one NotificationCenter call in a Thread so the starting code does not wait for it. The
 * stored view reference is never read by run.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import player.util.NotificationCenter;

/**
 * Sends the book state change for bookId with false on its own thread once started.
 */
class BookDeleteNotifyThread extends Thread {
    final IboLocalityBookCellView view;
    final String bookId;

    BookDeleteNotifyThread(IboLocalityBookCellView view, String bookId) {
        this.view = view;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        NotificationCenter.notifyBookStateChanged(this.bookId, false);
    }
}

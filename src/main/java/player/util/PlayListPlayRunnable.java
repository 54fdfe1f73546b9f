/*
 * Captures a center, a book id, an item list and an index, and passes them unchanged to the
 * center's updatePlayList when run.
 */
package player.util;

import java.util.ArrayList;

/**
 * Runs on the main thread and hands the reloaded finished items of a book to the center.
 */
class PlayListPlayRunnable implements Runnable {

    PlayListPlayRunnable(IboPlayerCenter reference, ArrayList items, String bookId, int index) {
        this.center = reference;
        // The list is kept by reference, so any change made to it before run is what
        // updatePlayList receives.
        this.items = items;
        this.bookId = bookId;
        this.index = index;
    }

    @Override
    public void run() {
        this.center.updatePlayList(this.bookId, this.items, this.index);
    }

    final IboPlayerCenter center;
    private ArrayList items;
    private String bookId;
    private int index;
}

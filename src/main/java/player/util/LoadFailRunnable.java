/*
 * PlayItemLoadThread posts this to the main thread when it finds no finished items, and it passes
 * itemId to center.removeBook.
 */
package player.util;

class LoadFailRunnable implements Runnable {
    final PlayItemLoadThread loader;

    LoadFailRunnable(PlayItemLoadThread loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.center.removeBook(loader.itemId);
    }
}

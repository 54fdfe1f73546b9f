package belbedex.ibo.fm.belbedex.ui.view;

import player.util.NotificationCenter;

/**
 * Sends the book state change for url with false on its own thread once started.
 */
class StringTaskThread extends Thread {
    final IboLocalityBookCellView view;
    final String url;

    StringTaskThread(IboLocalityBookCellView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        NotificationCenter.notifyBookStateChanged(this.url, false);
    }
}

/*
 * Fetches the book's finished downloads from the database off the UI thread and posts the result
 * back through the main handler as a loaded or empty runnable.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.entity.Item;
import player.util.MainHandler;
import app.util.db.DownloadDao;

import java.util.ArrayList;

/**
 * 本地项目加载线程
 */
class LocalityItemsLoadThread extends Thread {
    final LocalityItemActivity activity;

    LocalityItemsLoadThread(LocalityItemActivity _act) {
        super();
        activity = _act;
    }

    @Override
    public void run() {
        // The DAO is created on first use and kept on the activity for later reloads.
        if (activity.localityDb == null) {
            activity.localityDb = new DownloadDao();
        }
        ArrayList<Item> _items = activity.localityDb.getFinishedItems(activity.book.getId());
        // A null result and an empty list are treated alike.
        if (_items != null && _items.size() > 0) {
            MainHandler.getMainHandler().post(new LocalityItemsLoadedRunnable(this, _items));
        } else {
            MainHandler.getMainHandler().post(new LocalityItemsEmptyRunnable(this));
        }
    }
}

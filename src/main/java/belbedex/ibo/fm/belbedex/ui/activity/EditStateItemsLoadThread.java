/*
 * Loads finished downloads for the activity's book off the UI thread, then posts either a loaded
 * or an empty runnable to the main handler to update the edit screen.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.entity.Item;
import player.util.MainHandler;
import app.util.db.DownloadDao;

import java.util.ArrayList;

/**
 * 本地项目加载线程
 */
class EditStateItemsLoadThread extends Thread {
    final LocalityItemEditStateActivity activity;

    EditStateItemsLoadThread(LocalityItemEditStateActivity _act) {
        super();
        activity = _act;
    }

    @Override
    public void run() {
        // The DAO is created lazily and stored on the activity so later loads reuse it.
        if (activity.localityDb == null) {
            activity.localityDb = new DownloadDao();
        }
        ArrayList<Item> _items = activity.localityDb.getFinishedItems(activity.book.getId());
        // A null result and an empty list both lead to the empty state.
        if (_items != null && _items.size() > 0) {
            MainHandler.getMainHandler().post(new EditStateItemsLoadedRunnable(this, _items));
        } else {
            MainHandler.getMainHandler().post(new EditStateItemsEmptyRunnable(this));
        }
    }
}

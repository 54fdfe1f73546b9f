package belbedex.ibo.fm.belbedex.ui.activity;

import player.util.DebugLog;
import app.util.db.DownloadDao;

/**
 * Thread that reads the book's stored download states, then has the main thread give them and
 * dataList to the adapter and refresh the list.
 */
class DownloadPlayItemDataLoader extends Thread {
    final DownloadPlayItemActivity activity;

    DownloadPlayItemDataLoader(DownloadPlayItemActivity owner) {
        this.activity = owner;
    }

    @Override
    public void run() {
        DownloadDao downloadDao = new DownloadDao();
        activity.itemStateMap = downloadDao.getItemStatuses(activity.book.getId());
        DebugLog.logError("initDataBase itemStateMap:" + activity.itemStateMap);
        activity.refreshList();
    }
}

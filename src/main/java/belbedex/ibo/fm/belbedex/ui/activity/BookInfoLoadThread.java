package belbedex.ibo.fm.belbedex.ui.activity;

import app.util.db.DownloadDao;

class BookInfoLoadThread extends Thread {
    final BookInfoActivity activity;

    BookInfoLoadThread(BookInfoActivity _act) {
        super();
        activity = _act;
    }

    @Override
    public void run() {
        DownloadDao _db = new DownloadDao();
        activity.itemStateMap = _db.getItemStatuses(activity.bookId);
        activity.pagerAdapter.setExtraParams(activity.itemStateMap);
        // The UI updates only once loadsDone has been raised at least twice, counting this
        // load.
        synchronized (activity) {
            activity.loadsDone++;
            if (activity.loadsDone > 1) {
                activity.postUiUpdate();
            }
        }
    }
}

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
        activity.extraParams = _db.getItemStatuses(activity.bookId);
        activity.pagerAdapter.setExtraParams(activity.extraParams);
        // The UI updates only once resumeOffset has been raised at least twice, counting this
        // load.
        synchronized (activity) {
            activity.resumeOffset++;
            if (activity.resumeOffset > 1) {
                activity.postUiUpdate();
            }
        }
    }
}

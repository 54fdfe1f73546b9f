/*
 * Runnable that, when run, asks the BookInfoActivity it was built with to request its book info.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class BookInfoRefreshTask implements Runnable {
    final BookInfoActivity activity;

    BookInfoRefreshTask(BookInfoActivity owner) {
        this.activity = owner;
    }

    @Override
    public void run() {
        activity.requestBookInfo();
    }
}

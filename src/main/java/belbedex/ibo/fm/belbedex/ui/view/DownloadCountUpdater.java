/*
 * Refreshes a locality cell's downloaded-count label from its book's download count when run.
 */
package belbedex.ibo.fm.belbedex.ui.view;

class DownloadCountUpdater implements Runnable {
    final IboLocalityBookCellView view;

    DownloadCountUpdater(IboLocalityBookCellView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.downCountView.setText("已下载：" + this.view.book.getDownCount());
    }
}

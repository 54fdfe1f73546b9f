/*
 * Runs on the main thread when a response gave no usable book list. On page 1 it shows the error
 * state; on a later page it keeps the loaded books visible and marks the footer as failed.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class BookListEmptyRunnable implements Runnable {

    final BookListResponseHandler handler;

    BookListEmptyRunnable(BookListResponseHandler handler) {
        this.handler = handler;
    }

    public void run() {
        if(handler.activity.page == 1) {
            handler.activity.showErrorState();
            handler.activity.footerView.reset();
        }else {
            handler.activity.showDataState();
            handler.activity.footerView.showLoadFail();
        }
        //设置是否正在加载数据标记
        handler.activity.isLoading = false;
    }
}

/*
 * Posted when the book list request fails, with the same steps as the empty case. Page 1 shows the
 * error state and resets the footer, later pages mark the footer failed, and isLoading is cleared
 * either way.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class BookListFailureRunnable implements Runnable {

    final BookListResponseHandler handler;

    BookListFailureRunnable(BookListResponseHandler handler) {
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

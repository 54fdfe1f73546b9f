/*
 * Applies one page of parsed books to the activity's adapter on the main thread. It then resets
 * the footer, shows the data, clears isLoading and records the page that succeeded.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import java.util.ArrayList;

class BookListSuccessRunnable implements Runnable {

    final BookListResponseHandler handler;
    final ArrayList items;

    BookListSuccessRunnable(BookListResponseHandler handler, ArrayList list) {
        this.handler = handler;
        this.items = list;
    }

    public void run() {
        // Page 1 replaces the adapter list outright; any later page appends to it. After pages 1
        // and 2 succeed, the list holds both pages in order.
        if (handler.activity.page == 1) {
            handler.activity.adapter.books = items;
        } else {
            handler.activity.adapter.books.addAll(items);
        }
        handler.activity.adapter.notifyDataSetChanged();
        handler.activity.footerView.reset();
        handler.activity.showDataState();
        //设置是否正在加载数据标记
        handler.activity.isLoading = false;
        //页面偏移给pageOffset，已经请求成功的页码就设置给了pageOffset记录下来。
        handler.activity.pageOffset = handler.activity.page;
    }
}

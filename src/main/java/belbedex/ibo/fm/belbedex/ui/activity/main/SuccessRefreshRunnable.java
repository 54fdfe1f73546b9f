/*
 * Applies a loaded page to the fragment's list. Page 1 replaces the adapter items and scrolls to
 * the top; later pages append to them.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import java.util.ArrayList;

/**
 * 加载成功后的回调
 * 更新UI，显示推荐列表
 */
class SuccessRefreshRunnable implements Runnable {
    @Override
    public void run() {
        if (handler.fragment.currentPage == 1) {
            // Page 1 adopts the given list object itself, so later pages append into this same
            // list.
            handler.fragment.adapter.items = list;
        } else {
            handler.fragment.adapter.items.addAll(list);
        }

        handler.fragment.adapter.notifyDataSetChanged();
        handler.fragment.listFooter.reset();
        handler.fragment.showDataView();
        if (handler.fragment.currentPage == 1) {
            handler.fragment.listView.setSelection(0);
        }
        handler.fragment.loading = false;
        // page records the last page that loaded; the scroll listener asks for page + 1 next.
        handler.fragment.page = handler.fragment.currentPage;
    }

    final RecommendListResponseHandler handler;
    final ArrayList list;

    SuccessRefreshRunnable(RecommendListResponseHandler handler, ArrayList list) {
        this.handler = handler;
        this.list = list;
    }
}

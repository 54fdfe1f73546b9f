/*
 * Handles a click on the "clear history" row by calling the adapter's RefreshListener, which is
 * left to do the clearing.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.view.View;

/**
 * 清除历史记录的点击事件
 * <p/>
 */
class ClearHistoryClickListener implements View.OnClickListener {

    final SearchHistoryAdapter adapter;

    ClearHistoryClickListener(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click a no-op.
        if (adapter.listener != null) {
            adapter.listener.onRefresh();
        }
    }
}

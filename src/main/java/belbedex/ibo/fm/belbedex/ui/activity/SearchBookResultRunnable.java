/*
 * Displays parsed search results on the main thread by replacing the adapter's groups, redrawing,
 * scrolling to the top when there is data, and clearing requesting.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import java.util.ArrayList;

class SearchBookResultRunnable implements Runnable {
    final SearchBookResponseHandler handler;
    final ArrayList data;

    SearchBookResultRunnable(SearchBookResponseHandler _res, ArrayList _data) {
        handler = _res;
        data = _data;
    }

    @Override
    public void run() {
        handler.activity.searchAdapter.groups = data;
        handler.activity.searchAdapter.notifyDataSetChanged();
        // setSelection(0) is skipped for an empty list.
        if (data.size() > 0) {
            handler.activity.searchListView.setSelection(0);
        }
        handler.activity.showSearchData();
        handler.activity.requesting = false;
    }
}

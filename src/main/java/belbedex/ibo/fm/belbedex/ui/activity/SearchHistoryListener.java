/*
 * The store is cleared before the reload, so loadHistory reads it after the keywords are gone and
 * shows the emptied list.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.state.RefreshListener;

/**
 * Called by the history list's clear row: deletes the stored keywords and reloads the list.
 */
class SearchHistoryListener implements RefreshListener {
    final SearchBookActivity activity;

    SearchHistoryListener(SearchBookActivity _act) {
        activity = _act;
    }

    @Override
    public void onRefresh() {
        activity.historyStore.clearSearchHistory();
        activity.loadHistory();
    }
}

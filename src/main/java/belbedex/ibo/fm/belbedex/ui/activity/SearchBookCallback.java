/*
 * Starts a search on the search screen whenever the finish callback fires.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.state.FinishListener;

class SearchBookCallback implements FinishListener {
    final SearchBookActivity activity;

    SearchBookCallback(SearchBookActivity _act) {
        activity = _act;
    }

    @Override
    public void onFinish() {
        activity.startSearch();
    }
}

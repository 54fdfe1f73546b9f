/*
 * On the main thread, shows the empty-result view and clears the activity's requesting flag after
 * the parsed result was null.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class SearchBookEmptyRunnable implements Runnable {
    final SearchBookResponseHandler handler;

    SearchBookEmptyRunnable(SearchBookResponseHandler _res) {
        handler = _res;
    }

    @Override
    public void run() {
        handler.activity.showEmptyResult();
        handler.activity.requesting = false;
    }
}

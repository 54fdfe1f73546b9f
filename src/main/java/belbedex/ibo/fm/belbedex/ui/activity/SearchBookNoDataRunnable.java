/*
 * Used when the server returns a null body; shows the same load-failed view as a request failure
 * and clears requesting.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class SearchBookNoDataRunnable implements Runnable {
    final SearchBookResponseHandler handler;

    SearchBookNoDataRunnable(SearchBookResponseHandler _res) {
        handler = _res;
    }

    @Override
    public void run() {
        handler.activity.showLoadFailed();
        handler.activity.requesting = false;
    }
}

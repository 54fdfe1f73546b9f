/*
 * Shows the load-failed view on the main thread after a failed request and clears the requesting
 * flag.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

class SearchBookFailureRunnable implements Runnable {
    final SearchBookResponseHandler handler;

    SearchBookFailureRunnable(SearchBookResponseHandler _res) {
        handler = _res;
    }

    @Override
    public void run() {
        handler.activity.showLoadFailed();
        handler.activity.requesting = false;
    }
}

package belbedex.ibo.fm.belbedex.ui.activity;

import cz.msebera.android.httpclient.Header;

import player.util.MainHandler;
import belbedex.ibo.fm.belbedex.util.http.ThreadedResponseHandler;

import java.util.ArrayList;

/**
 * Parsing runs in the callback itself; only the UI updates are posted to the main handler.
 */
class SearchBookResponseHandler extends ThreadedResponseHandler {
    final SearchBookActivity activity;

    SearchBookResponseHandler(SearchBookActivity _act) {
        activity = _act;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        MainHandler.getMainHandler().post(new SearchBookFailureRunnable(this));
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        // A null body shows load failed and a null parse result shows empty results. Every path
        // clears requesting.
        if (s != null) {
            ArrayList _data = activity.parseSearchResult(s);
            if (_data != null) {
                MainHandler.getMainHandler().post(new SearchBookResultRunnable(this, _data));
            } else {
                MainHandler.getMainHandler().post(new SearchBookEmptyRunnable(this));
            }
        } else {
            MainHandler.getMainHandler().post(new SearchBookNoDataRunnable(this));
        }
    }
}

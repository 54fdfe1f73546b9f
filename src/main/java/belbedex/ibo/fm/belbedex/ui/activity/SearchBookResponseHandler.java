/*
 * Turns the search HTTP response into one of four updates: failure, a null body, a null parse
 * result or a parsed list. Each is posted as its own runnable to the main handler, so the
 * activity's views are touched only there.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import cz.msebera.android.httpclient.Header;

import player.util.MainHandler;
import belbedex.ibo.fm.belbedex.util.http.ThreadedResponseHandler;

import java.util.ArrayList;

class SearchBookResponseHandler extends ThreadedResponseHandler {
    final SearchBookActivity activity;

    SearchBookResponseHandler(SearchBookActivity _act) {
        activity = _act;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        MainHandler.getMainHandler().post(new SearchBookFailureRunnable(this));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (responseString != null) {
            // A null parse result selects the empty view; an empty but non-null list goes to the
            // result runnable instead.
            ArrayList _data = activity.parseSearchResult(responseString);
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

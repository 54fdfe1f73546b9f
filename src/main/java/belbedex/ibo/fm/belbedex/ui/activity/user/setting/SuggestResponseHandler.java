/*
 * Receives the HTTP result of the suggestion request. For each outcome it posts a runnable to the
 * main handler, so the view changes run on that handler's thread and not inside the callback.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import cz.msebera.android.httpclient.Header;

import player.util.MainHandler;
import belbedex.ibo.fm.belbedex.util.http.ThreadedResponseHandler;

class SuggestResponseHandler extends ThreadedResponseHandler {

    final SuggestActivity activity;

    SuggestResponseHandler(SuggestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The body is passed on unchecked, even if null; SuggestSuccessRunnable decides whether
        // the server accepted it.
        MainHandler.getMainHandler().post(new SuggestSuccessRunnable(this, responseString));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        MainHandler.getMainHandler().post(new SuggestFailureRunnable(this));
    }
}

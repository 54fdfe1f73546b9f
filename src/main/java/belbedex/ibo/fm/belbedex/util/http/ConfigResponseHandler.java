/*
 * Receives the config reply on a worker thread. A non-empty body goes to QtUrlCenter.parseConfig,
 * which from then on clears fetching when the chain ends; a failure or an empty body clears
 * fetching here.
 */
package belbedex.ibo.fm.belbedex.util.http;

import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

class ConfigResponseHandler extends ThreadedResponseHandler {

    final QtUrlCenter urlCenter;

    ConfigResponseHandler(QtUrlCenter urlCenter) {
        this.urlCenter = urlCenter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        urlCenter.fetching = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            urlCenter.fetching = false;
        } else {
            urlCenter.parseConfig(responseString);
        }
    }

}

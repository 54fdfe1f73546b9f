/*
 * Parses the banner response in onSuccess and hands the resulting list to the main handler through
 * RecommendLoadedRunnable. That runnable gets both this handler and the parsed list.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import cz.msebera.android.httpclient.Header;

import player.util.MainHandler;
import belbedex.ibo.fm.belbedex.util.http.ThreadedResponseHandler;

import java.util.ArrayList;

/**
 * Failures are ignored, so the banner keeps whatever it showed before.
 */
class RecommendBannerResponseHandler extends ThreadedResponseHandler {
    final RecommendFragment fragment;

    RecommendBannerResponseHandler(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Status, headers and error are all discarded; nothing is logged or retried.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        // Null content or an unparsed response posts nothing. Only a parsed list reaches the main
        // thread.
        if (content != null) {
            ArrayList metas = this.fragment.parseBannerJson(content);
            if (metas != null) {
                // An empty but non-null list is still posted, so the banner can be replaced with
                // nothing.
                MainHandler.getMainHandler().post(new RecommendLoadedRunnable(this, metas));
            }
        }
    }
}

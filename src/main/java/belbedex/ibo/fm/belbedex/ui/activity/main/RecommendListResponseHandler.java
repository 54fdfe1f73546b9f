/*
 * Each response ends in exactly one post. A failure posts FailureRefreshRunnable, a parsed list
 * posts SuccessRefreshRunnable with that list, and anything else posts EmptyRefreshRunnable. Every
 * runnable receives this handler and reaches the fragment through its fragment field.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import cz.msebera.android.httpclient.Header;

import player.util.MainHandler;
import belbedex.ibo.fm.belbedex.util.http.ThreadedResponseHandler;

import java.util.ArrayList;

/**
 * Turns the recommend-list response into one of three runnables posted to the main handler, where
 * the fragment's views and paging fields are changed.
 */
class RecommendListResponseHandler extends ThreadedResponseHandler {
    /**
     * 加载失败
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The failure details are not passed on; the runnable receives only this handler.
        MainHandler.getMainHandler().post(new FailureRefreshRunnable(this));
    }

    /**
     * 加载成功
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A null body or a null parse result counts as empty; an empty but non-null list still
        // takes the success path.
        if (responseString != null) {
            ArrayList items = fragment.parseRecommendJson(responseString);
            if (items != null) {
                MainHandler.getMainHandler().post(new SuccessRefreshRunnable(this, items));
                // Returning here keeps the empty runnable from also being posted.
                return;
            }
        }
        MainHandler.getMainHandler().post(new EmptyRefreshRunnable(this));
    }

    final RecommendFragment fragment;

    RecommendListResponseHandler(RecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

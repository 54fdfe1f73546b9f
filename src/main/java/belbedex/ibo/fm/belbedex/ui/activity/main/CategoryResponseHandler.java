/*
 * Receives the category HTTP response and turns each outcome into a single main-thread task. A
 * failure, an empty body or a body that does not parse ends in the load-failed view. A parsed list
 * goes to CategorySuccessRunnable. Every outcome is posted through MainHandler, because the
 * runnables touch the adapter and views.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import cz.msebera.android.httpclient.Header;

import belbedex.ibo.fm.belbedex.entity.ItemMeta;
import player.util.MainHandler;
import belbedex.ibo.fm.belbedex.util.http.ThreadedResponseHandler;

import java.util.ArrayList;

class CategoryResponseHandler extends ThreadedResponseHandler
{
    final CategoryFragment fragment;

    CategoryResponseHandler(CategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        MainHandler.getMainHandler().post(new CategoryFailureRunnable(this));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content)
    {
        if (content != null)
        {
            ArrayList<ItemMeta> metas = this.fragment.parseCategories(content);
            if (metas != null)
            {
                MainHandler.getMainHandler().post(new CategorySuccessRunnable(this, metas));
                return;
            }
        }
        // Reached when content is null or parseCategories returns null.
        MainHandler.getMainHandler().post(new CategoryEmptyRunnable(this));
    }
}

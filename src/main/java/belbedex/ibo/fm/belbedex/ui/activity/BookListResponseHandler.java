/*
 * Takes the HTTP result of a book list request for BookListActivity and turns it into one of three
 * runnables: success with the parsed books, empty, or failure. Parsing happens inside the
 * callback, and only the view updates are posted through MainHandler.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import cz.msebera.android.httpclient.Header;

import player.util.MainHandler;
import belbedex.ibo.fm.belbedex.util.http.ThreadedResponseHandler;

import java.util.ArrayList;

class BookListResponseHandler extends ThreadedResponseHandler {

    final BookListActivity activity;

    BookListResponseHandler(BookListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        MainHandler.getMainHandler().post(new BookListFailureRunnable(this));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A null body and a null result from parseBookList both lead to the empty runnable, so
        // each onSuccess call posts exactly one runnable.
        if(responseString != null) {
            ArrayList books = activity.parseBookList(responseString);
            if(books != null) {
                MainHandler.getMainHandler().post(new BookListSuccessRunnable(this, books));
                return;
            }
        }
        MainHandler.getMainHandler().post(new BookListEmptyRunnable(this));
    }
}

/*
 * Reads all downloaded books off the main thread and posts the outcome back:
 * LocalityLoadedRunnable for a non-empty list, and LocalityEmptyRunnable for a null or empty one.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import belbedex.ibo.fm.belbedex.entity.Book;
import player.util.MainHandler;
import app.util.db.DownloadDao;

import java.util.ArrayList;

class LocalityLoadThread extends Thread
{
    final LocalityFragment fragment;

    LocalityLoadThread(LocalityFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // The DownloadDao is created lazily on this background thread and kept on the fragment for
        // later loads.
        if (this.fragment.dataStore == null) {
            this.fragment.dataStore = new DownloadDao();
        }
        ArrayList<Book> books = this.fragment.dataStore.getAllDownloadBooks();
        if ((books != null) && (books.size() > 0)) {
            MainHandler.getMainHandler().post(new LocalityLoadedRunnable(this, books));
        } else {
            MainHandler.getMainHandler().post(new LocalityEmptyRunnable(this));
        }
    }
}

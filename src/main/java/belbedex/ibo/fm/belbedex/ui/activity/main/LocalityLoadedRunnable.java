/*
 * Main-thread task that shows the data view, then hands the loaded books to the LocalityFragment
 * adapter and refreshes it.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import belbedex.ibo.fm.belbedex.entity.Book;

import java.util.ArrayList;

class LocalityLoadedRunnable implements Runnable {
    final LocalityLoadThread thread;
    final ArrayList<Book> books;

    LocalityLoadedRunnable(LocalityLoadThread thread, ArrayList<Book> books)
    {
        this.thread = thread;
        this.books = books;
    }

    @Override
    public void run()
    {
        this.thread.fragment.showDataView();
        this.thread.fragment.adapter.books = this.books;
        this.thread.fragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Main-thread half of CollectLoadThread's success path: it shows the content, enables editing and
 * hands the loaded books to the adapter.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.entity.Book;

import java.util.ArrayList;

class CollectLoadFinishTask implements Runnable {
	final CollectLoadThread thread;
	final ArrayList<Book> books;
	
	CollectLoadFinishTask(CollectLoadThread thread, ArrayList<Book> books){
		this.thread = thread;
		this.books = books;
	}
	
	@Override
	public void run() {
		thread.activity.showContent();
		thread.activity.editButton.setEnabled(true);
		
		// Replaces the adapter's list rather than merging into it.
		thread.activity.adapter.books = books;
		thread.activity.adapter.notifyDataSetChanged();
	}
}

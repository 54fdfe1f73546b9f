/*
 * The book list is passed by reference and assigned directly to the adapter's books field, so
 * later changes to that list show up in the adapter's data. notifyDataSetChanged then redraws the
 * list from it.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.entity.Book;

import java.util.ArrayList;

/**
 * Main-thread update for a non-empty collection.
 */
class CollectListUpdateTask implements Runnable {
	final CollectLoader controller;
	final ArrayList<Book> items;
	
	CollectListUpdateTask(CollectLoader controller, ArrayList<Book> items){
		this.controller = controller;
		this.items = items;
	}
	
	@Override
	public void run() {
		// The data view is shown and editing is enabled before the adapter gets the books.
		controller.activity.showContent();
		controller.activity.editButton.setEnabled(true);
		controller.activity.adapter.books = items;
		controller.activity.adapter.notifyDataSetChanged();
	}
}

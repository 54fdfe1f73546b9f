/*
 * Reads every collected book from the database off the main thread and posts one of two
 * main-thread tasks: CollectLoadFinishTask with the list when it holds at least one book,
 * otherwise CollectLoadEmptyTask.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.entity.Book;
import app.util.db.CollectDao;
import player.util.MainHandler;

import java.util.ArrayList;

/**
 * 数据加载线程
 */
class CollectLoadThread extends Thread {
	final CollectEditStateActivity activity;
	
	CollectLoadThread(CollectEditStateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run(){
		// collectDao is created here. EditStateDeleteThread later uses it to delete.
		activity.collectDao = new CollectDao();
		ArrayList<Book> items = activity.collectDao.getAllCollectBooks();
		// A null result and an empty list both take the empty path.
		if(items != null && items.size() > 0) {
			MainHandler.getMainHandler().post(new CollectLoadFinishTask(this, items));//UI更新
		} else {
			MainHandler.getMainHandler().post(new CollectLoadEmptyTask(this));//UI更新
		}
	}
}

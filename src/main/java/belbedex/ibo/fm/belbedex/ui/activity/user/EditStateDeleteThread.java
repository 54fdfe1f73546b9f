/*
 * Deletes the selected collects through collectDao on this thread, then records its share of
 * completion on the activity's finishCount.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import java.util.HashMap;

/**
 * 批量编辑页删除所选收藏的线程
 */
class EditStateDeleteThread extends Thread {
	final CollectEditStateActivity activity;
	
	EditStateDeleteThread(CollectEditStateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run(){
		// A null selection skips deletion but still counts toward the two finish steps.
		HashMap<CharSequence,Boolean> selectedItems = activity.adapter.getSelectedBooks();
		if(selectedItems != null){
			activity.collectDao.removeCollects(selectedItems);
		}
		// This is the second half of the count shared with EditStateDelayThread. finishEdit
		// runs when finishCount reaches 2.
		synchronized(activity)
		{
			activity.finishCount = activity.finishCount + 1;
			if(activity.finishCount >= 2)
			{
				activity.finishEdit();
			}
		}
	}
}

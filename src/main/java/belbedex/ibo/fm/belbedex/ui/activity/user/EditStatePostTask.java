/*
 * Posted by the edit screen's load thread along with the loaded OrderedCache. It switches to the
 * content view, enables editing, hands the cache to the adapter and refreshes the list.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

class EditStatePostTask implements Runnable {
	
	/**
	 * 本人 所属线程
	 */
	final DownloadingEditLoadThread loadThread;
	
	/**
	 * 数据源
	 */
	final OrderedCache resource;
	
	EditStatePostTask(DownloadingEditLoadThread loadThread, OrderedCache resource) {
		this.loadThread = loadThread;
		
		this.resource = resource;
	}
	
	@Override
	public void run() {
		loadThread.activity.showContent();
		
		loadThread.activity.editButton.setEnabled(true);
		// The items are set before notifyDataSetChanged, so the redraw reads from the new source.
		loadThread.activity.adapter.setItems(resource);
		loadThread.activity.adapter.notifyDataSetChanged();
	}
	
}

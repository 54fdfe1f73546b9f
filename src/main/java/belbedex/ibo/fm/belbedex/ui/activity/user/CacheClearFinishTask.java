/*
 * Runs on the main thread after CacheClearThread finishes, putting the recomputed cache size on
 * the cache row and redrawing the settings list.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

class CacheClearFinishTask implements Runnable {
	final CacheClearThread thread;
	
	CacheClearFinishTask(CacheClearThread thread){
		this.thread = thread;
	}
	
	@Override
	public void run() {
		thread.item.setIconUrl(thread.activity.getCacheSize());
		thread.activity.adapter.notifyDataSetChanged();
	}
}

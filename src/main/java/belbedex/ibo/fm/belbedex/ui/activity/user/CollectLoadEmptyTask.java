/*
 * CollectLoadThread posts this when no collected books are found; on the main thread it disables
 * the edit button and shows the empty state.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

/**
 * 收藏为空时的回调
 *
 */
class CollectLoadEmptyTask implements Runnable {
	final CollectLoadThread controller;
	
	CollectLoadEmptyTask(CollectLoadThread controller){
		this.controller = controller;
	}
	
	@Override
	public void run() {
		controller.activity.editButton.setEnabled(false);
		controller.activity.showEmptyState();
	}
}

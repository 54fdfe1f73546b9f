/*
 * Holds the CollectLoader so that, when run, it can reach the loader's activity and switch it to
 * the empty state.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

/**
 * Main-thread update for an empty collection.
 */
class CollectListEmptyTask implements Runnable {
	final CollectLoader controller;
	
	CollectListEmptyTask(CollectLoader controller){
		this.controller = controller;
	}
	
	@Override
	public void run() {
		// Edit stays disabled while there is nothing to manage.
		controller.activity.editButton.setEnabled(false);
		controller.activity.showEmptyState();
	}
}

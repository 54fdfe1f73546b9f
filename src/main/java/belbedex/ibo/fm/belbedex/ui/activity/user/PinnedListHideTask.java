package belbedex.ibo.fm.belbedex.ui.activity.user;

/**
 * Main-thread update for an empty collection.
 */
class PinnedListHideTask implements Runnable {
	final CollectLoader controller;
	
	PinnedListHideTask(CollectLoader controller){
		this.controller = controller;
	}
	
	@Override
	public void run() {
		// Edit stays disabled while there is nothing to manage.
		controller.activity.editButton.setEnabled(false);
		controller.activity.showEmptyState();
	}
}

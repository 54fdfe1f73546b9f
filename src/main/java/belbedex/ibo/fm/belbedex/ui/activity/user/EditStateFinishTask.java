/*
 * Main-thread end of a batch delete: hides the loading view and closes the edit page.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

class EditStateFinishTask implements Runnable {
	final CollectEditStateActivity activity;
	
	EditStateFinishTask(CollectEditStateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadingView.hide();
		activity.finish();
	}
}

/*
 * Empties the adapter's activeTimeText and sets it GONE so it takes no space; it changes a view,
 * so it must run on the UI thread.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.view.View;

class HideTextRunnable implements Runnable {
	final TimingAdapter adapter;

	HideTextRunnable(TimingAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public void run() {
		adapter.activeTimeText.setText("");
		adapter.activeTimeText.setVisibility(View.GONE);
	}
}

/*
 * Restarts the subclass request when the refresh finishes.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.state.FinishListener;

class SubClassListRefreshCallback implements FinishListener
{

	final SubClassListActivity activity;

	SubClassListRefreshCallback(SubClassListActivity activity)
	{
		this.activity = activity;
	}

	public void onFinish()
	{
		this.activity.startSubClassRequest();
	}
}

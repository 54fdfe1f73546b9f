/*
 * Finishes the subclass list activity on a click of its back button; clicks on any other view are
 * ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.view.View;

class SubClassListCloseClickListener implements View.OnClickListener
{

	final SubClassListActivity activity;

	SubClassListCloseClickListener(SubClassListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if(view == this.activity.backButton)
		{
			this.activity.finish();
		}
	}

}

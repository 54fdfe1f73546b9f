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
	public void onClick(View paramView)
	{
		// Only the back button finishes the activity. Clicks from other views are ignored.
		if(paramView == this.activity.backButton)
		{
			this.activity.finish();
		}
	}

}

/*
 * Finishes the book detail activity on a click of its back button; clicks on any other view are
 * ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.view.View;

class BookInfoCloseClickListener implements View.OnClickListener
{
	final BookInfoActivity activity;
	
	BookInfoCloseClickListener(BookInfoActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View view)
	{
		if(view == this.activity.backButton)
		{
			this.activity.finish();
		}
	}
}

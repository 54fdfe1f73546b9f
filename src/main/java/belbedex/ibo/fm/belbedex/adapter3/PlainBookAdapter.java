/*
 * Behaves exactly as BookListAdapter, only passing the activity to its constructor.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;

public class PlainBookAdapter extends BookListAdapter {

	public PlainBookAdapter(Activity activity) {
		super(activity);
	}

}

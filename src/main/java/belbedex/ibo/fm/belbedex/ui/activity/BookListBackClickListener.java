/*
 * Click listener that finishes its BookListActivity only when the clicked view is that activity's
 * backButton; it ignores clicks on any other view.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.view.View;

class BookListBackClickListener implements View.OnClickListener {
    final BookListActivity activity;

    BookListBackClickListener(BookListActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        }
    }
}

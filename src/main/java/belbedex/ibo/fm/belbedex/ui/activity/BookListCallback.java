/*
 * FinishListener whose onFinish calls startRequest on the owning BookListActivity, using whatever
 * page the activity holds at that moment.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.state.FinishListener;

class BookListCallback implements FinishListener {
    final BookListActivity activity;

    BookListCallback(BookListActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onFinish() {
        activity.startRequest();
    }
}

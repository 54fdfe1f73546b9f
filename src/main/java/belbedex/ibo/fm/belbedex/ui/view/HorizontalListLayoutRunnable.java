/*
 * Calls requestLayout on the horizontal list when run, so a layout pass can be posted for later
 * instead of requested immediately.
 */
package belbedex.ibo.fm.belbedex.ui.view;

class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}

/*
 * Refreshes a play item cell's icon by calling its updateIcon when run.
 */
package belbedex.ibo.fm.belbedex.ui.view;

class PlayItemUpdateRunnable implements Runnable {
    final IboPlayItemCellView view;

    PlayItemUpdateRunnable(IboPlayItemCellView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.updateIcon();
    }
}

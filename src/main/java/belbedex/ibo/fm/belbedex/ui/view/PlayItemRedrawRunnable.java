package belbedex.ibo.fm.belbedex.ui.view;

/**
 * Calls updateIcon when run, the same as PlayItemUpdateRunnable.
 */
class PlayItemRedrawRunnable implements Runnable {
    final IboPlayItemCellView view;

    PlayItemRedrawRunnable(IboPlayItemCellView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.updateIcon();
    }
}

/*
 * Runs on the main thread after selectPage. It refreshes the cell of the previously selected page,
 * then the cell of the page selected at run time, finding each by page index plus 1000. A cell
 * that is not found is skipped.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import belbedex.ibo.fm.belbedex.ui.view.IboEpisodesItemCellView;

class PageRefreshTask implements Runnable {
    private final EpisodePagerAdapter adapter;
    private final int position;

    PageRefreshTask(EpisodePagerAdapter a, int pos) {
        adapter = a;
        position = pos;
    }

    @Override
    public void run() {
        IboEpisodesItemCellView view = (IboEpisodesItemCellView) adapter.adapterView.findViewWithTag(position + 1000);
        if (view != null) {
            view.refresh();
        }
        view = (IboEpisodesItemCellView) adapter.adapterView.findViewWithTag(adapter.selectedPage + 1000);
        if (view != null) {
            view.refresh();
        }
    }
}

package belbedex.ibo.fm.belbedex.adapter2;

import belbedex.ibo.fm.belbedex.ui.view.IboPlayItemCellView;

/**
 * Posted from setPlayingItem and selectPlayingItem. It unmarks the row of the old id, then marks
 * the row of the current playingId, as read at run time. Rows off screen pick up their state on
 * the next bind.
 */
class PlayingItemRefreshTask implements Runnable {
    private final PlayItemAdapter adapter;
    private final String itemId;

    PlayingItemRefreshTask(PlayItemAdapter a, String id) {
        adapter = a;
        itemId = id;
    }

    @Override
    public void run() {
        IboPlayItemCellView view = null;
        if (itemId != null)
        {
            //找到itemId对应的view
            view = (IboPlayItemCellView) adapter.listView.findViewWithTag(itemId);
            if (view != null) {
                view.setItemSelected(false);
            }
        }

        if (adapter.playingId != null)
        {
            //找到新选择的view
            view = (IboPlayItemCellView) adapter.listView.findViewWithTag(adapter.playingId);
            if (view != null) {
                view.setItemSelected(true);
            }

        }
    }
}

package belbedex.ibo.fm.belbedex.adapter2;

import belbedex.ibo.fm.belbedex.ui.view.IboPlayItemCellView;

/**
 * Clears the highlight on the row tagged with the previous id, then sets it on the row for
 * playingId as read at run time. Off-screen rows get their state in getView.
 */
class SelectedItemRefreshTask implements Runnable {
    private final PlayItemAdapter adapter;
    private final String itemId;

    SelectedItemRefreshTask(PlayItemAdapter a, String id) {
        adapter = a;
        itemId = id;
    }

    @Override
    public void run() {
        IboPlayItemCellView view;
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

package belbedex.ibo.fm.belbedex.ui.activity;

import android.view.View;

/**
 * Fills the adapter, then changes the visibility of the data view and the load container in one
 * step.
 */
class DownloadPlayItemShowViewTask implements Runnable {
    final DownloadPlayItemActivity activity;

    DownloadPlayItemShowViewTask(DownloadPlayItemActivity owner) {
        this.activity = owner;
    }

    @Override
    public void run() {
        // The adapter is filled here, on the main thread, since the list view observes it.
        activity.adapter.setDataList(activity.dataList);
        activity.adapter.setItemStates(activity.itemStateMap);
        activity.adapter.notifyDataSetChanged();
        activity.dataView.setVisibility(View.VISIBLE);
        activity.loadView.setContainerVisibility(View.GONE);
    }
}

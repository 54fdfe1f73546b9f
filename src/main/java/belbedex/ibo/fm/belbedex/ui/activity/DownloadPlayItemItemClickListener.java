/*
 * Toggles selection of the tapped row in the DownloadPlayItemActivity adapter, then gives the
 * delete bar the new selected count and whether every row is selected.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class DownloadPlayItemItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadPlayItemActivity activity;

    DownloadPlayItemItemClickListener(DownloadPlayItemActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        activity.adapter.toggleSelection(position);
        activity.deleteBar.updateSelection(activity.adapter.getSelectedCount(), activity.adapter.isAllSelected());
    }
}

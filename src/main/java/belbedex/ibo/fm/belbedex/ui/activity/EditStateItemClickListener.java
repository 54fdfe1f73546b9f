/*
 * Toggles selection of the tapped row in the edit list and refreshes the delete bar.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class EditStateItemClickListener implements AdapterView.OnItemClickListener {
    final LocalityItemEditStateActivity activity;

    EditStateItemClickListener(LocalityItemEditStateActivity _act) {
        activity = _act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.toggleItem(position);
        // The count and all-selected flag are read after toggling, so the bar reflects this tap.
        activity.deleteBar.updateSelection(activity.adapter.getSelectedCount(), activity.adapter.isAllSelected());
    }
}

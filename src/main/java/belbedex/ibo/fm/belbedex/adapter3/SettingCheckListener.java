/*
 * Handles a change on any settings toggle: it writes the new state into the SettingItem held in
 * the toggle's tag, then passes the event to the adapter's outside listener. Changes made while
 * updatingChecked is raised are ignored completely.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.widget.CompoundButton;

import belbedex.ibo.fm.belbedex.entity.detail.SettingItem;

class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingAdapter adapter;

    SettingCheckListener(SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        if (adapter.updatingChecked == false) {
            SettingItem item = (SettingItem) checkBox.getTag();
            if (item != null) {
                item.setEnabled(isChecked);
            }
            if (adapter.settingListener != null) {
                adapter.settingListener.onCheckedChanged(checkBox, isChecked);
            }
        }
    }
}

/*
 * Posted to the main thread when timing starts: enables the remembered timing item, shows
 * TimerHelper's formatted time in the bound view, and switches the toggle on while updatingChecked
 * keeps SettingCheckListener from reacting.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.view.View;

import player.util.TimerHelper;

class TimingStartTask implements Runnable {
    final SettingAdapter adapter;

    TimingStartTask(SettingAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.timingItem.setEnabled(true);
        if (adapter.timingText != null) {
            adapter.timingText.setText(TimerHelper.getInstance().getFormattedTime());
            adapter.timingText.setVisibility(View.VISIBLE);
        }
        if (adapter.timingToggle != null) {
            adapter.updatingChecked = true;
            adapter.timingToggle.setChecked(true);
            adapter.updatingChecked = false;
        }
    }
}

/*
 * Posted to the main thread when timing ends: disables the remembered timing item, turns its
 * toggle off without reaching SettingCheckListener, and clears and hides the time text.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.view.View;

class TimingOverTask implements Runnable {
    final SettingAdapter adapter;

    TimingOverTask(SettingAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.timingItem.setEnabled(false);
        if (adapter.timingToggle != null) {
            adapter.updatingChecked = true;
            adapter.timingToggle.setChecked(false);
            adapter.updatingChecked = false;
        }
        if (adapter.timingText != null) {
            adapter.timingText.setText("");
            adapter.timingText.setVisibility(View.GONE);
        }
    }
}

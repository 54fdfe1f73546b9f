/*
 * Reacts to the timing switch: it records the state on the shared switch item, then picks the
 * adapter's layout. Turning it on shows the playing layout if a timer already runs, otherwise the
 * time options. Turning it off stops the timer and collapses the list to the switch alone.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.widget.CompoundButton;

import belbedex.ibo.fm.belbedex.state.CheckedChangeListener;
import player.util.TimerHelper;

class TimingSwitchListener implements CheckedChangeListener {

    final TimingActivity activity;

    TimingSwitchListener(TimingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.switchItem.setSelected(isChecked);
        if (isChecked) {
            if (TimerHelper.getInstance().isRunning()) {
                activity.adapter.groups = activity.playingItems;
            } else {
                activity.adapter.groups = activity.switchAndTimeItems;
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            TimerHelper.getInstance().stopTimer();
            activity.adapter.groups = activity.switchItems;
            activity.adapter.notifyDataSetChanged();
        }
    }
}

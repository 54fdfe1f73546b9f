/*
 * Handles row taps on the timing list: a time option row starts the timer, and a quick row
 * shortens or lengthens the running one. Header taps do nothing.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.enums.IboTimerHelperTimeType;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderItemClickListener;
import player.util.TimerHelper;

class TimingItemClickListener extends PinnedHeaderItemClickListener {

    final TimingActivity activity;

    TimingItemClickListener(TimingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
        // section 1 holds the time options, section 2 the subtract/add items
        if (section == 1) {
            // Only when setOpenPosition returns true does the layout switch to playingItems and
            // the timer start.
            if (activity.adapter.setOpenPosition(position)) {
                activity.adapter.groups = activity.playingItems;
                activity.adapter.notifyDataSetChanged();
                // Positions are one below enum ordinals: position 2 starts values()[3], and
                // TimingActivity reverses this with ordinal() - 1.
                TimerHelper.getInstance().startTimer(IboTimerHelperTimeType.values()[position+1]);
            }
        } else if (section == 2) {
            // Position 0 subtracts and any other position adds, each by the ten-minute type.
            if (position == 0) {
                TimerHelper.getInstance().subtractTime(IboTimerHelperTimeType.TimingTypeTimeItemTen);
            } else {
                TimerHelper.getInstance().addTime(IboTimerHelperTimeType.TimingTypeTimeItemTen);
            }
        }
    }
}

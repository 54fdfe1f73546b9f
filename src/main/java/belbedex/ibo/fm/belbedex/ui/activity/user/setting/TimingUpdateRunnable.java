package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

class TimingUpdateRunnable implements Runnable {

    final TimingActivity activity;

    TimingUpdateRunnable(TimingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The timer has run out: collapses the screen to the switch-only layout, switched off.
        activity.switchItem.setSelected(false);
        activity.adapter.groups = activity.switchItems;
        activity.adapter.notifyDataSetChanged();
    }
}

package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

class TimingUpdateRunnable implements Runnable {

    final TimingActivity activity;

    TimingUpdateRunnable(TimingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Collapses the screen to the switch-only layout. switchItem's selected state is not
        // changed here.
        activity.adapter.groups = activity.switchItems;
        activity.adapter.notifyDataSetChanged();
    }
}

/*
 * A Runnable that TimerHelper.postTimerTick posts; running it pauses
 * IboPlayerCenter.getInstance().
 */
package player.util;

class TimerTickTask implements Runnable {
    final TimerHelper timerHelper;


    TimerTickTask(TimerHelper timerHelper) {
        this.timerHelper = timerHelper;
    }

    @Override
    public void run() {
        IboPlayerCenter.getInstance().pause();
    }
}

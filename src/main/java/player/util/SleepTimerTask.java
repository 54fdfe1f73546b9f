/*
 * One sleep-timer step per run: counts remainingSeconds down by one, posts the formatted time
 * while running, and stops once the count is below zero.
 */
package player.util;

class SleepTimerTask extends java.util.TimerTask {
    
    SleepTimerTask(TimerHelper t) {
        super();
        this.timer = t;
    }
    
    
    @Override
    public void run() {
        if (this.timer.running){
            // Example: at 0 the tick still posts the time and then decrements to -1. The next tick
            // stops the timer and posts the final tick.
            if (this.timer.remainingSeconds < 0L) {
                this.timer.stopTimer();
                this.timer.postTimerTick();
            } else {
                NotificationCenter.notifyTimingTimeChanged(this.timer.formatTime(this.timer.remainingSeconds));
            }
        } else if (this.timer.remainingSeconds <= -20L) {
            this.timer.cancelTimer();
        }
        
        this.timer.remainingSeconds --;
    }
    
    final TimerHelper timer;
}

/*
 * Process-wide countdown timer, reached through the lazily created getInstance. startTimer sets
 * remainingSeconds from a duration type and schedules a SleepTimerTask every 1000 ms on a
 * java.util.Timer. addTime and subtractTime adjust the remaining time and report it through
 * NotificationCenter. stopTimer ends the countdown but leaves the timer scheduled, while
 * cancelTimer cancels both the timer and its task. postTimerTick posts a TimerTickTask through
 * MainHandler.
 */
package player.util;

import belbedex.ibo.fm.belbedex.enums.IboTimerHelperTimeType;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHelper {

    private static TimerHelper instance;
    long remainingSeconds;
    boolean running = false;
    private TimerTask tickTask = null;
    private Timer timer = null;
    private IboTimerHelperTimeType timeType;

    private TimerHelper() {
    }

    public static synchronized TimerHelper getInstance() {
        if (instance == null) {
            instance = new TimerHelper();
        }
        return instance;
    }


    String formatTime(long totalSeconds) {
        // Hours appear only when non-zero, and minutes and seconds always take two digits: 3725
        // gives "01:02:05", 59 gives "00:59", and 36000 gives "10:00:00".
        int seconds, minutes, hours;
        seconds = (int) (totalSeconds % 60);
        minutes = (int) (totalSeconds / 60 % 60);
        hours = (int) (totalSeconds / 3600);
        String result = "";
        if (hours <= 0) {
            result = "";
        } else if (hours < 10) {
            result = "0" + hours + ":";
        } else {
            result = hours + ":";
        }
        if (minutes <= 0) {
            result += "00";
        } else {
            if (minutes < 10) {
                result += "0" + minutes;
            } else {
                result += minutes + "";
            }
        }
        if (seconds <= 0) {
            result += ":00";
        } else if (seconds < 10) {
            result += ":0" + seconds;
        } else {
            result += ":" + seconds;
        }
        return result;
    }

    final void postTimerTick() {
        MainHandler.getMainHandler().post(
                new TimerTickTask(this));
    }

    final void cancelTimer() {
        synchronized (this) {
            if (running || timer != null) {
                tickTask.cancel();
                tickTask = null;
                timer.cancel();
                timer = null;
                remainingSeconds = 0;
                running = false;
                timeType = IboTimerHelperTimeType.TimingTypeTimeItemNone;

            }
        }
    }

    public void startTimer(IboTimerHelperTimeType timeType) {
        long seconds = getDurationSeconds(timeType);
        // A duration of 0, as for any type without a case in getDurationSeconds, starts nothing.
        if (seconds > 0) {
            synchronized (this) {
                remainingSeconds = seconds;
                this.timeType = timeType;
                running = true;
                // An existing timer is reused, so a second call only resets remainingSeconds and
                // the type. The first tick is scheduled with no delay.
                if (timer == null || tickTask == null) {
                    tickTask = new SleepTimerTask(this);
                    timer = new Timer();
                    timer.schedule(tickTask, 0, 1000);
                }
                NotificationCenter.notifyTimingStart();
            }
        }
    }

    public IboTimerHelperTimeType getTimeType() {
        return timeType;
    }

    public boolean addTime(IboTimerHelperTimeType timeType) {
        if (running) {
            // The total may not pass six hours, 21600 s. With 20000 s left, adding an hour gives
            // 23600, so the call is refused and returns false with nothing changed.
            long seconds = getDurationSeconds(timeType);
            // 最多可定时到6小时
            if (seconds > 0 && remainingSeconds + seconds <= 3600 * 6) {
                remainingSeconds += seconds;
                NotificationCenter.notifyTimingTimeChanged(formatTime(remainingSeconds));
                return true;
            }
        }
        return false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean subtractTime(IboTimerHelperTimeType timeType) {
        if (running) {
            long seconds = getDurationSeconds(timeType);
            // There must be strictly more time left than is removed, so subtracting never reaches
            // zero: with 600 s left, subtracting ten minutes is refused.
            if (seconds > 0 && remainingSeconds > seconds) {
                remainingSeconds -= seconds;
                NotificationCenter.notifyTimingTimeChanged(formatTime(remainingSeconds));
                return true;
            }
        }
        return false;
    }

    public long getDurationSeconds(IboTimerHelperTimeType timeType) {
        long seconds = 0;
        // Types without a case, including TimingTypeTimeItemNone, give 0; a null type throws
        // NullPointerException in the switch.
        switch (timeType) {
            case TimingTypeTimeItemTen:
                seconds = 600;
                break;
            case TimingTypeTimeItemtwenty:
                seconds = 1200;
                break;
            case TimingTypeTimeItemThirty:
                seconds = 1800;
                break;
            case TimingTypeTimeItemSixty:
                seconds = 3600;
                break;
            case TimingTypeTimeItemNinety:
                seconds = 5400;
                break;
            case TimingTypeTimeItem120:
                seconds = 7200;
                break;
        }
        return seconds;
    }

    public void stopTimer() {
        synchronized (this) {
            NotificationCenter.notifyTimingOver();

            // Unlike cancelTimer, this leaves timer and tickTask set, so a later startTimer keeps
            // the existing schedule instead of creating a new one.
            timeType = IboTimerHelperTimeType.TimingTypeTimeItemNone;
            running = false;
            if (remainingSeconds > 0) {
                remainingSeconds = 0;
            }
        }
    }

    public String getFormattedTime() {
        // Returns an empty string while the timer is not running.
        if (!running) {
            return "";
        }
        return formatTime(remainingSeconds);
    }
}

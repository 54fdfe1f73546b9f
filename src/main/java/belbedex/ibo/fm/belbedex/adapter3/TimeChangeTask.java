/*
 * Posted to the main thread, it writes a time-change notification's payload as text into the
 * settings adapter's timing view, if one is still bound.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import belbedex.ibo.fm.belbedex.entity.Notification;

class TimeChangeTask implements Runnable {
    final SettingAdapter adapter;
    final Notification message;

    TimeChangeTask(SettingAdapter adapter, Notification message) {
        this.adapter = adapter;
        this.message = message;
    }

    public void run() {
        if (adapter.timingText != null) {
            adapter.timingText.setText(message.getPayload().toString());
        }
    }
}

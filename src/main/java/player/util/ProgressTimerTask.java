/*
 * Timer task that reports playback progress. It reads duration and position from the center's
 * player, or uses zero depending on the center's active flag. It then posts them as a what=2
 * message to the center's listener Handler, but only while the center has progress listeners
 * registered.
 */
package player.util;

import android.os.Bundle;

class ProgressTimerTask extends java.util.TimerTask {
    
    ProgressTimerTask(IboPlayerCenter reference) {
        super();
        this.duration = 0;
        this.currentTime = 0;
        this.center = reference;
    }

    @Override
    public void run() {
        if (!this.center.active) {
                this.duration = this.center.player.getDuration();
                this.currentTime = this.center.player.getCurrentPosition();
        } else {
            this.duration = 0;
            this.currentTime = 0;
        }
            if (this.center.listeners != null && this.center.listeners.size() > 0) {
                // The center's message and bundle fields are shared. A Message is obtained from
                // the handler whenever the field is empty, while the same Bundle is reused and
                // overwritten on each run.
                if (this.center.message == null) {
                    this.center.message = this.center.listener.obtainMessage();
                    this.center.message.what = 2;
                }
                if (this.center.bundle == null) {
                    this.center.bundle = new Bundle();
                }
                // These keys must match the ones CenterListener reads.
                this.center.bundle.putDouble("duration", this.duration);
                this.center.bundle.putDouble("currentTime", this.currentTime);
                this.center.message.setData(this.center.bundle);

                this.center.listener.sendMessage(this.center.message);
                // Cleared because a sent Message belongs to the handler's queue and cannot be sent
                // again.
                this.center.message = null;
        }
    }

    double duration;
    double currentTime;
    final IboPlayerCenter center;
}

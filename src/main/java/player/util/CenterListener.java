/*
 * Handles messages on the looper of the thread that built it, choosing by msg.what what to do on
 * the IboPlayerCenter it holds. It restores the play order from the message's bundle, passes
 * progress numbers to every progress listener of the center, or ends a load by applying the saved
 * play info. It reads and clears fields of the center directly, so it shares that state with the
 * center's other users.
 */
package player.util;

import android.os.Handler;
import android.os.Message;

import belbedex.ibo.fm.belbedex.util.playback.IboPlayerProgressListener;

import java.util.Iterator;

class CenterListener extends Handler {
    
    /**
     * super() with no looper binds this handler to the looper of the constructing thread.
     */
    CenterListener(IboPlayerCenter reference) {
        super();
        this.center = reference;
    }

    // 1: restore play order, 2: progress update, 3: loading finished
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.center.restoreOrderState(msg.getData());
        } else if (msg.what == 2) {
            // Missing keys read as 0.
            double duration = msg.getData().getDouble("duration", 0);
            double currentTime = msg.getData().getDouble("currentTime", 0);
            
            // A null or empty listener list skips the update without error.
            if (this.center.listeners != null && this.center.listeners.size() > 0) {
                Iterator<IboPlayerProgressListener> iterator = this.center.listeners.iterator();
                while (iterator.hasNext()) {
                    // center.active is passed through as the third argument.
                    iterator.next().onProgressUpdate(duration, currentTime, this.center.active);
                }
            }
        }  else if (msg.what == 3) {
            // applyPlayInfo runs only while still loading. savedItems and savedRecord are cleared in
            // every case, so read them before this message.
            if (this.center.isLoading()) {
                this.center.setLoading(false);
                this.center.applyPlayInfo();
            }
            this.center.savedItems = null;
            this.center.savedRecord = null;
        }
    }

    /**
     * This is set once in the constructor, and every branch of handleMessage uses this center.
     */
    final IboPlayerCenter center;
}

/*
 * Delivers one Notification to every listener registered under one key. Delivery happens
 * synchronously on NotificationCenter's executor thread while the map lock is held.
 */
package player.util;

import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.state.MessageCallback;

import java.util.ArrayList;

class DispatchThread extends Thread {
    
    DispatchThread(NotificationCenter reference, String notificationName, Notification notificationInfo) {
        super();
        this.current = reference;
        this.key = notificationName;
        this.message = notificationInfo;
    }

    @Override
    public void run() {
        synchronized (this.current.listeners) {
            try {
                if (this.current.listeners.containsKey(this.key)) {
                    ArrayList array = (ArrayList) this.current.listeners.get(this.key);
                    // A key with no list delivers nothing. Reading the size once is enough because
                    // adds and removes run on the same single executor thread, so none can run
                    // during this loop. Listeners are called in registration order, and a slow one
                    // delays all later queued work.
                    int count = array.size();

                    for (int i = 0; i < count; i++) {
                        ((MessageCallback) array.get(i)).onNotification(this.message);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    final NotificationCenter current;
    final String key;
    final Notification message;
}

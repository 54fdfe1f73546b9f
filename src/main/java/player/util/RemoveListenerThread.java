/*
 * Removes one listener from one key's list under the shared map lock, in order on
 * NotificationCenter's executor. An unknown key or an absent listener changes nothing.
 */
package player.util;

import belbedex.ibo.fm.belbedex.state.MessageCallback;

import java.util.ArrayList;

class RemoveListenerThread extends Thread {
    
    RemoveListenerThread(NotificationCenter reference, String notificationName, MessageCallback listener) {
        super();
        this.current = reference;
        this.key = notificationName;
        this.listener = listener;
    }

    @Override
    public void run() {
        synchronized (this.current.listeners) {
            try {
                if (this.current.listeners.containsKey(this.key)) {
                    ArrayList array = (ArrayList) this.current.listeners.get(this.key);
                    // ArrayList.remove(Object) drops only the first equal entry, so a listener
                    // added twice must be removed twice.
                    array.remove(this.listener);
                }
            } catch (Exception ex) {
            }
        }
    }

    final NotificationCenter current;
    final String key;
    final MessageCallback listener;
}

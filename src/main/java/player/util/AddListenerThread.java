/*
 * Appends one listener to NotificationCenter's list for one event key, and creates that list the
 * first time the key is used. NotificationCenter queues it on its single executor, which calls
 * run() directly, so adds, removes and dispatches take effect in the order they were queued.
 */
package player.util;

import belbedex.ibo.fm.belbedex.state.MessageCallback;

import java.util.ArrayList;

class AddListenerThread extends Thread {
    
    AddListenerThread(NotificationCenter reference, String notificationName, MessageCallback listener) {
        super();
        this.current = reference;
        this.key = notificationName;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Locking the shared map keeps an add from interleaving with a dispatch over the same
        // list. Nothing checks for duplicates, so a listener added twice receives every event
        // twice.
        synchronized (this.current.listeners) {
            try {
                if (this.current.listeners.containsKey(this.key)) {
                    ArrayList<MessageCallback>observers = (ArrayList<MessageCallback>) this.current.listeners.get(this.key);
                    observers.add(this.listener);
                } else {
                    ArrayList<MessageCallback>observers = new ArrayList<>();
                    observers.add(this.listener);
                    this.current.listeners.put(this.key, observers);
                }
            } catch (Exception ex) {
            }
        }
    }

    final NotificationCenter current;
    final String key;
    final MessageCallback listener;
}

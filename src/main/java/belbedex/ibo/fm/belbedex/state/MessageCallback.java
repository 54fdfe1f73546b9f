/*
 * Callback receiving each Notification delivered to the implementer.
 */
package belbedex.ibo.fm.belbedex.state;

import belbedex.ibo.fm.belbedex.entity.Notification;

public interface MessageCallback {
    void onNotification(Notification message);
}

/*
 * Acts as a MessageCallback and forwards two timing notification types to the control bar it was
 * built with. The icon follows the last such notification received, so a start after an over turns
 * the icon back on.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.state.MessageCallback;

/**
 * Switches the control bar's timer icon on when timing starts and off when it ends.
 */
class PlaybackProgressListener implements MessageCallback {
    /**
     * Set once in the constructor. Every icon change goes to this bar.
     */
    final IboPlaybackControlBarParent controlBar;

    PlaybackProgressListener(IboPlaybackControlBarParent parent) {
        this.controlBar = parent;
    }

    @Override
    public void onNotification(Notification notification) {
        // Notification types other than TimingOver and TimingStart are ignored.
        if (notification.getType() == IboNotificationMessageType.IboNotificationMessageType_TimingOver) {
            this.controlBar.updateTimerIcon(false);
        }else if (notification.getType() == IboNotificationMessageType.IboNotificationMessageType_TimingStart) {
            this.controlBar.updateTimerIcon(true);
        }
    }
}

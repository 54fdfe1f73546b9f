/*
 * Reloads the offline book list through LocalityFragment.loadLocalBooks when a notification
 * reports a book added or deleted. Null notifications and other types are ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.state.MessageCallback;

class LocalityNotificationListener implements MessageCallback
{
    final LocalityFragment fragment;

    LocalityNotificationListener(LocalityFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onNotification(Notification notification)
    {
        if (notification == null)
            return;
        IboNotificationMessageType type = notification.getType();
        switch (type)
        {
            // Both change types fall through to the same reload.
            case IboNotificationMessageType_BookAddChanger:
            case IboNotificationMessageType_BookDeleteChanger:
                this.fragment.loadLocalBooks();
                break;
            default:
                break;
        }
    }
}

/*
 * Reacts to app notifications for the local items screen. A play-item state change for this book
 * that ends in finished, none or failure-none schedules a full reload on the main thread. A music
 * change not flagged as auto-play marks the playing row, or clears the marker when the change
 * concerns another book.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.entity.MusicChangerInfo;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.entity.PlayItemStateEvent;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.enums.PlayItemState;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import player.util.MainHandler;

class LocalityItemNotificationListener implements MessageCallback {
    final LocalityItemActivity activity;

    LocalityItemNotificationListener(LocalityItemActivity _act) {
        activity = _act;
    }

    @Override
    public void onNotification(Notification notification) {
        if (notification != null) {
            if (notification.getType() == IboNotificationMessageType.IboNotificationMessageType_PlayItemStateChanger) {
                Object _payload = notification.getPayload();
                // Exact class match: subclasses of PlayItemStateEvent are ignored.
                if (_payload != null && _payload.getClass().equals(PlayItemStateEvent.class)) {
                    String _bookId = ((PlayItemStateEvent) _payload).getBookId();
                    // Both ids must be non-null before they are compared.
                    if (activity.book.getId() != null && _bookId != null) {
                        if (activity.book.getId().equals(_bookId)) {
                            PlayItemState _state = ((PlayItemStateEvent) _payload).getState();
                            // Only these three states schedule a reload; every other state is
                            // ignored.
                            if (_state == PlayItemState.PlayItemState_DownFinish
                                    || _state == PlayItemState.PlayItemState_None
                                    || _state == PlayItemState.PlayItemState_FailureNone) {
                                MainHandler.getMainHandler().post(new LocalityItemRefreshRunnable(this));
                            }
                        }
                    }
                }
            } else if (notification.getType() == IboNotificationMessageType.IboNotificationMessageType_PlayMusicChanger) {
                MusicChangerInfo _info = (MusicChangerInfo) notification.getPayload();
                if (_info != null) {
                    // Auto-play changes are skipped entirely, leaving the marker as it was.
                    if (!_info.isAutoPlay()) {
                        String _bookId = _info.getBookId();
                        if (_bookId != null && _bookId.equals(activity.book.getId())) {
                            String _itemId = _info.getItemId();
                            int _itemIndex = _info.getItemIndex();
                            // Passes 1 with the item id and index; the clearing call below passes
                            // -1 for both numbers.
                            activity.adapter.setPlayingItem(_itemId, 1, _itemIndex);
                        } else {
                            // A change in any other book, or one with a null book id, clears the
                            // playing marker.
                            activity.adapter.setPlayingItem(null, -1, -1);
                        }
                    }
                }
            }
        }
    }
}

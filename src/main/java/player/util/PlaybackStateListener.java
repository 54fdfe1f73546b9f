/*
 * Implements IboPlayerListener for one IboPlayerCenter by updating that center's state and then
 * relaying each event. A state change writes center.active and saves history on pause. A
 * completion first moves playback on according to the center's order state. After that, every
 * event is passed to each non-null entry of center.listeners, in list order. Listeners therefore
 * always see the center already updated.
 */
package player.util;

import belbedex.ibo.fm.belbedex.util.playback.IboPlayerState;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerProgressListener;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerListener;

import java.util.ArrayList;

/**
 * Relays player events to every listener in center.listeners. On completion it first picks the
 * next item from the playback order, then notifies.
 */
class PlaybackStateListener implements IboPlayerListener {
    final IboPlayerCenter center;

    PlaybackStateListener(IboPlayerCenter center) {
        super();
        this.center = center;
    }

    @Override
    public void onStateChanged(IboPlayerState state) {
        // active is false only while playing or just prepared. Every other state sets it to true.
        center.active = state != IboPlayerState.IboPlayerStatePlaying && state != IboPlayerState.IboPlayerStateDidPrepare;
        // Only a pause saves history, so the position kept is the one where playback stopped.
        if(state == IboPlayerState.IboPlayerStatePaused) {
            // This runs before the listeners are notified, so they see the history already saved.
            center.saveHistory();
        }

        // The active flag and the history save above still happen when no listener list exists.
        if(center.listeners == null) {
            return;
        }

        // A null list means nobody is registered, and null entries are skipped. The cast needs
        // listeners to hold an ArrayList.
        for(IboPlayerProgressListener listener : (ArrayList<IboPlayerProgressListener>) center.listeners) {
            if(listener == null) {
                continue;
            }

            listener.onStateChanged(state);
        }
    }

    @Override
    public void onPrepared() {
        if(center.listeners == null) {
            return;
        }

        for(IboPlayerProgressListener listener : (ArrayList<IboPlayerProgressListener>) center.listeners) {
            if(listener == null) {
                continue;
            }

            listener.onPrepared();
        }
    }

    @Override
    public void onCompleted() {
        // Normal advances once. RoundAll wraps when next() fails. RoundOne replays the current
        // item. Any other state leaves the item as it is.
        switch(center.getOrderState()) {
            case IboPlaybackOrderStateNormal: {
                // The result of next() is ignored here, so a failed advance neither wraps nor
                // replays.
                center.next();
                break;
            }
            case IboPlaybackOrderStateRoundAll: {
                if(!center.next()) {
                    // only one page and nothing more to load: wrap around to the first item
                    if((center.getCurrentPage().intValue() == 1) && !center.hasMorePages()) {
                        // On a single fully loaded page the wrap is local: index 0 of the current
                        // list is selected, then played.
                        center.setItemIndex(0);
                        center.playCurrent();
                        break;
                    }

                    // With more than one page, or more still to load, the wrap goes back to page 1
                    // instead of index 0 of the loaded list.
                    center.requestPage(1);
                }
                break;
            }
            case IboPlaybackOrderStateRoundOne: {
                // The item index is not changed, so the same item restarts.
                center.playCurrent();
                break;
            }
            default: {
                break;
            }
        }

        // Listeners hear of the completion only after the next item has been started or requested.
        if(center.listeners == null) {
            return;
        }

        for(IboPlayerProgressListener listener : (ArrayList<IboPlayerProgressListener>) center.listeners) {
            if(listener == null) {
                continue;
            }

            listener.onCompleted();
        }
    }

    @Override
    public void onError() {
        // Errors change no center state here and are only relayed.
        if(center.listeners == null) {
            return;
        }

        for(IboPlayerProgressListener listener : (ArrayList<IboPlayerProgressListener>) center.listeners) {
            if(listener == null) {
                continue;
            }

            listener.onError();
        }
    }
}

/*
 * Relays player events to the playlist adapter. An update rebuilds the list from the player. A
 * start drops every loaded page, so the list is empty until the next update. The other callbacks
 * do nothing.
 */
package belbedex.ibo.fm.belbedex.playlist;

import belbedex.ibo.fm.belbedex.util.playback.IboPlayerProgressListener;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerState;

public class PlaybackListener implements IboPlayerProgressListener {
    final PlaylistAdapter adapter;

    public PlaybackListener(PlaylistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onUpdate() {
        adapter.refreshFromPlayer();
    }

    @Override
    public void onProgressUpdate(double total, double current, boolean playing) {

    }

    @Override
    public void onBufferUpdate(float buffered) {

    }

    @Override
    public void onStateChanged(IboPlayerState state) {

    }

    @Override
    public void onStart() {
        // Nulling pageMap forces the next refreshFromPlayer to start over instead of merging.
        adapter.pageMap = null;
        adapter.setCurrentPlaylist(null);
        adapter.itemCount = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError() {

    }
}

/*
 * Keeps the control bar's play button and loading view in step with each reported IboPlayerState.
 * Progress, buffer and lifecycle callbacks have empty bodies, so those events leave the bar
 * unchanged.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import belbedex.ibo.fm.belbedex.util.playback.IboPlayerProgressListener;
import belbedex.ibo.fm.belbedex.util.playback.IboPlayerState;

/**
 * Only onStateChanged does any work; every other player callback is deliberately ignored.
 */
class PlayerStateReceiver implements IboPlayerProgressListener {
    final IboPlaybackControlBarParent controlBar;

    PlayerStateReceiver(IboPlaybackControlBarParent parent) {
        this.controlBar = parent;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onProgressUpdate(double totalTime, double currentTime, boolean playing) {
    }

    @Override
    public void onBufferUpdate(float percent) {
    }

    @Override
    public void onStateChanged(IboPlayerState state) {
        boolean playing;
        // Only the Playing state counts; prepare, pause, stop and error all fall to false.
        playing = state == IboPlayerState.IboPlayerStatePlaying;

        // While playing the button is set to its Play state; every other state maps to Pause.
        IboPlaybackControlBarParent.IboPlaybackPlayButtonState buttonState = playing ? IboPlaybackControlBarParent.IboPlaybackPlayButtonState.IboPlaybackPlayButtonStatePlay : IboPlaybackControlBarParent.IboPlaybackPlayButtonState.IboPlaybackPlayButtonStatePause;
        // Both the button and the loading view are set on every state change, so nothing is left
        // over from the previous state.
        controlBar.setPlaybackPlayButtonState(buttonState);
        // The loading view is shown only during OnPrepare; any other state hides it.
        boolean loadingHidden = state != IboPlayerState.IboPlayerStateOnPrepare;
        // Example: OnPrepare gives the Pause button with the loading view shown. Playing gives the
        // Play button with it hidden. Any other state gives Pause with it hidden.
        controlBar.setPlayLoadingViewHidden(loadingHidden);
    }

    @Override
    public void onStart() {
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

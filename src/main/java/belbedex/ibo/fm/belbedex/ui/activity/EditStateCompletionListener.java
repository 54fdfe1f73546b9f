/*
 * Receives the player-control callback passed with the batch removal and, on onPlay, schedules the
 * edit screen to close.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import belbedex.ibo.fm.belbedex.state.PlayerControlListener;
import player.util.MainHandler;

class EditStateCompletionListener implements PlayerControlListener {
    final LocalityItemEditStateActivity activity;

    EditStateCompletionListener(LocalityItemEditStateActivity _act) {
        activity = _act;
    }

    @Override
    public void onPlay() {
        // The posted runnable hides the indicator and finishes the activity on the main thread.
        MainHandler.getMainHandler().post(new EditStateFinishRunnable(this));
    }

    @Override
    public void onPause() {
    }
}

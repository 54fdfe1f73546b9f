/*
 * Routes clicks from the control bar's buttons by view id. Order, timer and play/pause go back
 * into the bar, while previous and next call the shared player directly and leave the bar's state
 * alone.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.view.View;
import android.widget.ImageButton;

import belbedex.ibo.fm.belbedex.R;
import player.util.IboPlayerCenter;

 class PlaybackControlClickListener implements View.OnClickListener {

     final IboPlaybackControlBarParent parent;

     PlaybackControlClickListener(IboPlaybackControlBarParent parent) {
         this.parent = parent;
     }

     @Override
     public void onClick(View view) {
         switch (view.getId()) {
             case R.id.pb_button_view_order:
                 parent.cyclePlaybackOrder((ImageButton) view);
                 break;
             case R.id.pb_button_view_previous:
                 IboPlayerCenter.getInstance().previous();
                 break;
             case R.id.pb_button_view_next:
                 IboPlayerCenter.getInstance().next();
                 break;
             case R.id.pb_button_view_timer:
                 parent.openTimingActivity((ImageButton) view);
                 break;
             // Both ids share one handler, because onPlayPauseClicked works out the direction from
             // the bar's state rather than from which button was pressed.
             case R.id.pb_button_view_play_normal:
             case R.id.pb_button_view_pause_normal:
                 this.parent.onPlayPauseClicked((ImageButton) view);
                 break;
         }
     }
 }

/*
 * Shows a highlight behind a control bar button while a finger is down and hides it when the press
 * ends or is cancelled; other actions, such as moves, change nothing.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.view.MotionEvent;
import android.view.View;

 class PlaybackControlTouchListener implements View.OnTouchListener {

     final IboPlaybackControlBarParent parent;

     PlaybackControlTouchListener(IboPlaybackControlBarParent parent) {

         this.parent = parent;
     }

     @Override
     public boolean onTouch(View view, MotionEvent motionEvent) {
         final View backgroundView = this.parent.getControlBackgroundFor(view);
         if (backgroundView != null) {
             if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                 backgroundView.setVisibility(View.VISIBLE);
             } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                 backgroundView.setVisibility(View.INVISIBLE);
             }
         }

         // Returning false leaves the event unconsumed, so the button's own handling and its click
         // listener still run.
         return false;
     }
 }

/*
 * Closes the recent-listening edit screen when its back button is clicked, ignoring any other view
 * that shares this listener.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.view.View;

class LatelyEditBackClickListener
  implements View.OnClickListener
{
  final LatelyEditStateActivity activity;
  
  LatelyEditBackClickListener(LatelyEditStateActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (view == this.activity.backButton) {
      this.activity.finish();
    }
  }
}

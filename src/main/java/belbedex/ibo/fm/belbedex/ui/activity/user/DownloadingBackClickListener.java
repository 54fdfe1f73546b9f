/*
 * Closes the downloading edit screen when its back button is clicked; clicks on any other view
 * that shares this listener are ignored.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.view.View;

class DownloadingBackClickListener
  implements View.OnClickListener
{
  final DownloadingEditStateActivity activity;
  
  DownloadingBackClickListener(DownloadingEditStateActivity activity)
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

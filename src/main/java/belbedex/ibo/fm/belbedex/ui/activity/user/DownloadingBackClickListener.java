package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.view.View;

class DownloadingBackClickListener
  implements View.OnClickListener
{
  final DownloadingEditStateActivity activity;
  
  DownloadingBackClickListener(DownloadingEditStateActivity paramDownloadingEditStateActivity)
  {
    this.activity = paramDownloadingEditStateActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Only the back button is handled; clicks from any other view are ignored.
    if (paramView == this.activity.backButton) {
      this.activity.finish();
    }
  }
}

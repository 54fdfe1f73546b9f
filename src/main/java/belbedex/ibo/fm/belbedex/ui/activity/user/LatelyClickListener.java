package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.view.View;

class LatelyClickListener
  implements View.OnClickListener
{
  final LatelyActivity activity;
  
  LatelyClickListener(LatelyActivity paramLatelyActivity)
  {
    this.activity = paramLatelyActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (paramView == this.activity.backButton)
    {
      this.activity.finish();
    }
    else if (paramView == this.activity.editButton)
    {
      Intent localIntent = new Intent(this.activity, LatelyEditStateActivity.class);
      // Request code 1001 identifies this editor's result when it returns to the activity.
      this.activity.startActivityForResult(localIntent, 1001);
    }
  }
}

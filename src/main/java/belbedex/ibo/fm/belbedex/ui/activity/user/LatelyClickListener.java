/*
 * Handles the recent-listening screen's navigation bar: back closes the screen, and edit opens
 * LatelyEditStateActivity for a result.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.content.Intent;
import android.view.View;

class LatelyClickListener
  implements View.OnClickListener
{
  final LatelyActivity activity;
  
  LatelyClickListener(LatelyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (view == this.activity.backButton)
    {
      this.activity.finish();
    }
    else if (view == this.activity.editButton)
    {
      Intent intent = new Intent(this.activity, LatelyEditStateActivity.class);
      // The edit screen's result comes back to this activity with request code 1001.
      this.activity.startActivityForResult(intent, 1001);
    }
  }
}

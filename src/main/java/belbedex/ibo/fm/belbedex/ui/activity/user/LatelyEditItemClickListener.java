/*
 * Toggles the checked state of the tapped row in the recent-listening edit list, then sends the
 * checked count and whether every row is checked to the action bar.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.view.View;
import android.widget.AdapterView;

class LatelyEditItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LatelyEditStateActivity activity;
  
  LatelyEditItemClickListener(LatelyEditStateActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int index, long id)
  {
    this.activity.adapter.toggleItem(index);
    this.activity.actionBar.updateSelection(this.activity.adapter.getCheckedCount(), this.activity.adapter.isAllChecked());
  }
}

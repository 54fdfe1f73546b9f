/*
 * Toggles the tapped row's selection in the downloading edit list, then passes the new selected
 * count and whether every row is selected to the action bar.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import android.view.View;
import android.widget.AdapterView;

class DownloadingItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DownloadingEditStateActivity activity;
  
  DownloadingItemClickListener(DownloadingEditStateActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    this.activity.adapter.toggleSelection(position);
    this.activity.actionBar.updateSelection(this.activity.adapter.getSelectedCount(), this.activity.adapter.isAllSelected());
  }
}

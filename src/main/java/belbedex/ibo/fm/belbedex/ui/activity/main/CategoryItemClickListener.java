/*
 * Opens SubClassListActivity for the tapped category. It reads the item from the items list of the
 * CategoryFragment adapter and passes the item's count as the openId extra and its description as
 * the title.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.ItemMeta;
import belbedex.ibo.fm.belbedex.ui.activity.SubClassListActivity;

class CategoryItemClickListener implements AdapterView.OnItemClickListener
{
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A null list or a position past its end returns without action, so taps before
        // CategorySuccessRunnable fills the list do nothing.
        if ((this.fragment.adapter.items == null) || (this.fragment.adapter.items.size() <= position)){
            return;
        }
        ItemMeta vo = (ItemMeta)this.fragment.adapter.items.get(position);
        if (vo == null){
            return;
        }
        Intent intent = new Intent(this.fragment.getActivity(), SubClassListActivity.class);
        intent.putExtra("openId", vo.getCount());
        intent.putExtra("curActivityTitle", vo.getDescription());
        intent.putExtra("upActivityTitle", "分类");
        // SINGLE_TOP stops a second launch from stacking a new copy when SubClassListActivity is
        // already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.fragment.getActivity().startActivity(intent);
    }
}

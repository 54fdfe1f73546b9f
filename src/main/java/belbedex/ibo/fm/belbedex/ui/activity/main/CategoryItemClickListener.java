package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belbedex.ibo.fm.belbedex.entity.ItemMeta;
import belbedex.ibo.fm.belbedex.ui.activity.SubClassListActivity;

/**
 * Opens SubClassListActivity for the tapped category.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener
{
    final CategoryFragment f;

    CategoryItemClickListener(CategoryFragment fragment)
    {
        this.f = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong)
    {
        // Ignores taps that come before data arrives or that point past the end of the list.
        if ((this.f.adapter.items == null) || (this.f.adapter.items.size() <= position)){
            return;
        }
        ItemMeta vo = (ItemMeta)this.f.adapter.items.get(position);
        if (vo == null){
            return;
        }
        Intent intent = new Intent(this.f.getActivity(), SubClassListActivity.class);
        intent.putExtra("openId", vo.getCount());
        // The category's description becomes the title of the opened screen.
        intent.putExtra("curActivityTitle", vo.getDescription());
        intent.putExtra("upActivityTitle", "分类");
        intent.setFlags(536870912);
        this.f.getActivity().startActivity(intent);
    }
}

package belbedex.ibo.fm.belbedex.ui.activity.main;

import belbedex.ibo.fm.belbedex.entity.ItemMeta;

import java.util.ArrayList;

/**
 * Replaces the adapter's list on the main thread, then shows the data view.
 */
class CategorySuccessRunnable implements Runnable
{
    final CategoryResponseHandler handler;
    final ArrayList<ItemMeta> list;

    CategorySuccessRunnable(CategoryResponseHandler handler, ArrayList<ItemMeta> paramArrayList)
    {
        this.handler = handler;
        this.list = paramArrayList;
    }

    @Override
    public void run()
    {
        // The list is set before notifyDataSetChanged, so the redraw uses it.
        this.handler.f.adapter.items = this.list;
        this.handler.f.adapter.notifyDataSetChanged();
        this.handler.f.showDataView();
    }
}

/*
 * Installs a parsed category list into the CategoryFragment adapter on the main thread, refreshes
 * the list and swaps to the data view.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import belbedex.ibo.fm.belbedex.entity.ItemMeta;

import java.util.ArrayList;

class CategorySuccessRunnable implements Runnable
{
    final CategoryResponseHandler handler;
    final ArrayList<ItemMeta> list;

    CategorySuccessRunnable(CategoryResponseHandler handler, ArrayList<ItemMeta> list)
    {
        this.handler = handler;
        this.list = list;
    }

    @Override
    public void run()
    {
        // The adapter now holds the same list object that CategoryResponseHandler built.
        this.handler.fragment.adapter.items = this.list;
        this.handler.fragment.adapter.notifyDataSetChanged();
        this.handler.fragment.showDataView();
    }
}

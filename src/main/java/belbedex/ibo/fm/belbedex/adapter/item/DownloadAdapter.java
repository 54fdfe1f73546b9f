/*
 * Drives a ListView of downloadable items in which each row shows a name, a size in megabytes and
 * a checkbox, and keeps the picked rows in an OrderedCache keyed by row position. setDataList
 * supplies the list and setItemStates the ids to leave out; rows with those ids show no checkbox
 * and cannot be picked, and visibleCount holds how many rows can be. getView tags each checkbox
 * with its position plus 10000, and toggleSelection uses that tag, through the ListView given to
 * setListView, to find the box on screen. getSelectedItems sorts the selection and hands out that
 * same cache.
 */
package belbedex.ibo.fm.belbedex.adapter.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Holds Item objects; appendItems adds into this very list, so the list passed to setDataList
     * grows with it.
     */
    private ArrayList items;
    /**
     * Keys are row positions as strings, "3" for row 3, and values are the Item at that row; the
     * cache is made once in the constructor and afterwards only filled, emptied or sorted.
     */
    private OrderedCache selection;
    /**
     * Keyed by item id; only containsKey is used, and null means no item is excluded.
     */
    private HashMap excludedIds = null;
    /**
     * Only setItemStates and appendItems recompute this; setDataList alone leaves the old value in
     * place.
     */
    private int visibleCount = 0; //可见的可选项
    /**
     * Until setListView is called, toggleSelection finds no checkbox and changes nothing.
     */
    private ListView listView;

    public DownloadAdapter(Activity act)
    {
        activity = act;
        inflater = LayoutInflater.from(act);
        selection = new OrderedCache();
    }

    public int getSelectedCount()
    {
        return (selection == null) ? 0 : selection.size();
    }

    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Compares against visibleCount, so the answer is only right once setItemStates has run for
     * the current items.
     */
    public boolean isAllSelected()
    {
        return visibleCount == selection.size();
    }

    public void toggleSelection(int position )
    {
        try {
            if (items != null && position >= 0 && position < items.size() && listView != null)
            {
                // Row 5 carries the Integer tag 10005, and findViewWithTag matches it by equals; a
                // row scrolled off screen has no view, so its selection is left as it was.
                CheckBox checkBox = (CheckBox) listView.findViewWithTag(position + 10000);
                if (checkBox != null)
                {
                    // Unselecting works even on a hidden checkbox, but selecting needs a visible
                    // one, which getView gives only to rows whose item is not excluded.
                    boolean selected = selection.containsKey(""+position);
                    if(selected) {
                        selection.remove(""+position);
                        checkBox.setChecked(!selected);
                    }
                    else
                    {
                        //仅当checkBox可见时，可选中
                        if(checkBox.getVisibility() == View.VISIBLE)
                        {
                            if(items != null && items.size()>position)
                            {
                                Item item = (Item) items.get(position);
                                selection.put(""+position, item );
                                checkBox.setChecked(!selected);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Rebuilds the selection from scratch with every non-null, non-excluded item, so 30 items with
     * 4 excluded ids yield 26 entries; it returns visibleCount instead of counting the entries. No
     * checkbox is redrawn here, so rows show the change the next time getView binds them.
     */
    public int selectAll()
    {
        selection.clear();
        if (items != null)
        {
            int count = items.size();
            for(int i=0; i<count; i++)
            {
                Item item = (Item) items.get(i);
                if(item!=null && (excludedIds==null || !excludedIds.containsKey(item.getId())))
                {
                    selection.put( ""+i, item);
                }
            }
            return visibleCount;
        }
        else
        {
            return 0;
        }
    }

    public void clearSelection()
    {
        selection.clear();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row view keeps its three child views in a ViewHolder stored as its tag, so a
        // recycled row skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_download_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView)convertView.findViewById(R.id.itemCell_nameText);
            holder.sizeText = (TextView)convertView.findViewById(R.id.itemCell_sizeText);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.downloadItem_selectCheckBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        boolean excluded = false;
        Item item;
        if(items!= null && items.size() > position
                && (item = (Item)items.get(position))!= null)
        {
            if(excludedIds != null && excludedIds.containsKey(item.getId()))
            {
                excluded = true;
            }
            holder.nameText.setText(item.getName());
            holder.sizeText.setText(item.getSize()+"M");
        }

        if(excluded)
        {
            //排除掉的不用显示checkBox
            holder.checkBox.setVisibility(View.GONE);
            // A recycled view may still be checked from another row, so the box is unchecked even
            // while it is hidden.
            holder.checkBox.setChecked(false);
        }
        else {
            holder.checkBox.setVisibility(View.VISIBLE);
            if ((selection != null) && selection.containsKey("" + position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        // Set on every bind because a recycled view moves to a new position; the row view's own
        // tag already holds the ViewHolder.
        holder.checkBox.setTag(position+10000);
        return convertView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Neither the selection nor visibleCount is reset here, so selection keys keep naming
     * positions of the earlier list until clearSelection or selectAll runs.
     */
    public void setDataList(ArrayList items) {
        this.items = items;
    }

    /**
     * Counts how many current items are excluded: 30 items with 4 excluded ids give visibleCount
     * 26. Call after setDataList; while items is null, visibleCount keeps its old value.
     */
    public void setItemStates(HashMap excludedIds) {
        this.excludedIds = excludedIds;

        if(this.items!=null)
        {
            if(excludedIds!=null && excludedIds.size()>0) {
                int excluded = 0;
                int size = this.items.size();
                for (int i = 0; i < size; i++) {
                    Item item = (Item) this.items.get(i);
                    if (item != null && excludedIds.containsKey(item.getId())) {
                        excluded++;
                    }
                }
                this.visibleCount = size - excluded;
            }
            else
            {
                this.visibleCount = this.items.size();
            }
        }
    }

    /**
     * Sorts the cache in place and returns the adapter's own instance, so later toggles also
     * change what the caller holds.
     */
    public OrderedCache getSelectedItems() {
        if(this.selection!=null)
        {
            this.selection.sort();
        }
        return this.selection;
    }

    /**
     * Adds the non-excluded count of the new items to visibleCount: 20 appended with 3 excluded
     * add 17. Needs items to be non-null; with no excludedIds every new item counts.
     */
    public void appendItems(ArrayList newItems) {
        if(newItems != null)
        {
            int excluded = 0;
            int size = newItems.size();
            for(int i=0; i<size; i++)
            {
                Item item = (Item)newItems.get(i);
                if(item!=null && excludedIds!=null && excludedIds.containsKey(item.getId()))
                {
                    excluded++;
                }
            }
            this.visibleCount = this.visibleCount + (size-excluded);
            this.items.addAll(newItems);
        }
    }
}

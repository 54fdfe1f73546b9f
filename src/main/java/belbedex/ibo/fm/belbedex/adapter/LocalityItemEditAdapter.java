/*
 * Backs a checkable list of downloaded items. setItems supplies the rows and setListView the list,
 * and getView binds each row's name, size and check state. The selection cache maps each selected
 * row position to its Item. toggleItem finds a row's CheckBox through the ListView by tag, so
 * setListView must be called before toggling has any effect, and the tag rule in getView must
 * match the one in toggleItem. selectAll, deselectAll and toggleItem change only the selection;
 * rows redraw through the setChecked calls or on their next bind.
 */
package belbedex.ibo.fm.belbedex.adapter;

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

/**
 * 下载项列表
 * <p>
 */
public class LocalityItemEditAdapter extends BaseAdapter {

    // 下载项
    private ArrayList items;
    /**
     * Used to find a row's CheckBox by its tag; toggling does nothing until this is set.
     */
    private ListView listView;

    // 列表项总数
    private int itemCount = 0;

    // 已选择的项
    private OrderedCache selection;

    // 布局加载器
    private LayoutInflater inflater;

    // 所属Activity
    private Activity activity;

    /**
     * 构造函数
     *
     * @param activity 所属Activity
     */
    public LocalityItemEditAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

        // Selection keys are positions as decimal strings, e.g. position 3 is stored under "3".
        selection = new OrderedCache();
    }

    /**
     * 获取选择的书的数目
     *
     * @return 选择的书的数目
     */
    public int getSelectedCount() {
        return (null == selection) ? (0) : (selection.size());
    }

    /**
     * Only a CheckBox currently found in the list is toggled, so a row without an attached view is
     * left as is. A row is added only while its box is visible. getView rebuilds the check state
     * from the selection.
     */
    public void toggleItem(int position) {
        // Out-of-range positions and a missing list return before any lookup, so toggling position
        // 5 of a 5-item list does nothing.
        if (null == items || position < 0 || position >= items.size()) {
            return;
        }

        // Any exception from the tag lookup, the casts or the cache is swallowed, so a failed
        // toggle is silent.
        try {
            if (listView != null) {
                // Tags are position + 10000, e.g. row 2 is 10002, matching what getView sets.
                CheckBox checkBox = (CheckBox) listView.findViewWithTag(position + 10000);

                if (null != checkBox) {
                    // 是否已选中
                    boolean isSelected = selection.containsKey("" + position);

                    if (isSelected) {
                        // 已经选中，移除
                        selection.remove("" + position);
                        // isSelected is true on this branch, so the box is unchecked to match the
                        // removed entry.
                        checkBox.setChecked(isSelected ? false : true);
                    } else {
                        if (checkBox.getVisibility() == View.VISIBLE &&
                                null != items &&
                                items.size() > position) {
                            // 未选中，添加
                            Item item = (Item) items.get(position);
                            selection.put("" + position, item);
                            // isSelected is false on this branch, so the box is checked to match
                            // the new entry.
                            checkBox.setChecked(isSelected ? false : true);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void setListView(ListView value) {
        listView = value;
    }

    /**
     * itemCount keeps its previous value when items is null.
     */
    public void setItems(ArrayList items) {
        // The list is kept by reference, so later changes to it are seen by getCount and getView
        // but not by itemCount until setItems runs again.
        this.items = items;
        if (null != this.items) {
            itemCount = this.items.size();
        }
    }

    /**
     * Sorts the selection in place and returns the adapter's own instance, so later changes here
     * are visible to the caller.
     */
    public OrderedCache getSelectedItems() {
        if (null != selection) {
            // 排序
            selection.sort();
        }
        return selection;
    }

    /**
     * 是否已全选
     *
     * @return 是否已全选
     */
    public boolean isAllSelected() {
        // 是否已经全选
        boolean allSelected = (itemCount == selection.size()) ? true : false;

        // Only counts are compared: with itemCount 4 and four selected positions the result is
        // true, and with itemCount 0 and an empty selection it is also true.
        return allSelected;
    }

    /**
     * 全选
     *
     * @return 选择的项数
     */
    public int selectAll() {
        // 清除原来的选择
        selection.clear();

        // Rebuilds the selection from scratch; null entries are not selected.
        if (null != items) {
            // 全选
            for (int i = 0, count = items.size(); i < count; i++) {
                // Keys use the same decimal form as toggleItem and getView, so index 2 is stored
                // under "2".
                Item item = (Item) items.get(i);
                if (null != item) {
                    selection.put("" + i, item);
                }
            }
            // The value returned is itemCount from the last non-null setItems.
            return itemCount;
        }

        return 0;

    }

    /**
     * 清除已选择
     */
    public void deselectAll() {
        selection.clear();
    }

    @Override
    public int getCount() {
        // The row count follows the live list rather than itemCount.
        return (null == items) ? (0) : (items.size());
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem or getItemId, which return null and 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        View view;

        // A new row is inflated without a parent and keeps its holder as the view tag. A recycled
        // row reuses that holder, so convertView must come from this adapter's own rows.
        if (null == convertView) {
            view = inflater.inflate(R.layout.cell_download_item, null);
            holder = new DownloadViewHolder();

            holder.nameText = (TextView) view.findViewById(R.id.itemCell_nameText);
            holder.sizeText = (TextView) view.findViewById(R.id.itemCell_sizeText);

            holder.selectCheckBox = (CheckBox) view.findViewById(R.id.downloadItem_selectCheckBox);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DownloadViewHolder) view.getTag();
        }

        // 填充真实数据
        if (null != items && (items.size() > position)) {
            // Text is set only for an in-range, non-null item; otherwise a recycled row keeps the
            // text it had before.
            Item item = (Item) items.get(position);

            if (null != item) {
                holder.nameText.setText(item.getName());
                // Size is shown with an M suffix, e.g. 12 becomes "12M".
                holder.sizeText.setText(item.getSize() + "M");
            }
        }

        // 填充图标 选择CheckBox
        holder.selectCheckBox.setVisibility(View.VISIBLE);
        // Check state is set from the selection on every bind, because a recycled row still holds
        // the previous row's state.
        if (selection != null && selection.containsKey("" + position)) {
            // The box was made visible just above, which toggleItem requires before it selects a
            // row.
            holder.selectCheckBox.setChecked(true);
        } else {
            holder.selectCheckBox.setChecked(false);
        }

        // Must stay position + 10000; toggleItem finds the box by this value.
        holder.selectCheckBox.setTag(position + 10000);

        return view;
    }
}

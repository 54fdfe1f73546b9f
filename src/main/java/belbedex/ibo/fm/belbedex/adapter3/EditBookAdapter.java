/*
 * Binds playback records to checkable book rows and keeps the selection in a map from list
 * position to record. A click goes to toggleItem, which flips only the on-screen checkbox found by
 * its position-based tag instead of redrawing the whole list. getView restores each row's tick
 * from the map whenever a row is bound or recycled. selectAll, clearChecked and getCheckedItems
 * let callers work with the selection. Nothing here fills the public books list; until it is
 * assigned, getCount returns zero.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.detail.PlaybackRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑态书籍列表适配器，条目可勾选
 */
public class EditBookAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    protected Activity activity;
    public ArrayList books;
    private HashMap checkedItems;
    private ListView listView;

    /**
     * Later use requires a non-null activity. With null, inflater and checkedItems stay null, and
     * only getCheckedCount guards against that.
     */
    public EditBookAdapter(Activity activity, ListView listView) {
        if (activity != null) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
            checkedItems = new HashMap();
            this.listView = listView;
        }
    }

    public int getCheckedCount() {
        return checkedItems == null ? 0 : checkedItems.size();
    }

    /**
     * 用于listview点击时避免整体刷新。只修改勾选状态。
     * 响应后，可通过getCheckedCount()得到当前勾选的item数量
     */
    public void toggleItem(int position) {
        if (books != null && position >= 0 && position < books.size()) {
            try {
                if (listView != null) {
                    // The checkbox is found by the tag getView gave it; for example, position 3
                    // looks for tag 10003. If that row is not on screen, nothing is found and the
                    // toggle is dropped, with the map unchanged.
                    CheckBox checkBox = (CheckBox) listView.findViewWithTag(position + 10000);
                    if (checkBox != null) {
                        boolean isChecked = checkedItems.containsKey(position);
                        if (isChecked) {
                            checkedItems.remove(Integer.valueOf(position));
                            checkBox.setChecked(isChecked ? false : true);
                        } else {
                            if (books != null && books.size() > position) {
                                PlaybackRecord book = (PlaybackRecord) books.get(position);
                                // The record is stored under its position. A null element is
                                // stored as null but still counts in getCheckedCount.
                                checkedItems.put(position, book);
                                checkBox.setChecked(!isChecked);
                            }
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    public HashMap getCheckedItems() {
        return checkedItems;
    }

    public boolean isAllChecked() {
        // Compares counts only, so books must be non-null. selectAll skips null records, so a list
        // holding a null element never reports all checked.
        return books.size() == checkedItems.size();
    }

    /**
     * Rebuilds the map from scratch and returns the full list size, null entries included. For
     * example, three records with one null return 3, while getCheckedCount then reports 2.
     */
    public int selectAll() {
        int length = 0;
        checkedItems.clear();
        if (books != null) {
            length = books.size();
            for (int i = 0; i < length; i++) {
                PlaybackRecord book = (PlaybackRecord) books.get(i);
                if (book != null) {
                    checkedItems.put(i, book);
                }
            }
        }
        return length;
    }

    /**
     * Only the map is cleared. Visible checkboxes keep their tick until getView binds their rows
     * again.
     */
    public void clearChecked() {
        checkedItems.clear();
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditBookViewHolder holder;
        if (convertView == null) {
            holder = new EditBookViewHolder();
            convertView = inflater.inflate(R.layout.cell_edit_book_list, null);
            holder.iconImage = (SimpleDraweeView) convertView.findViewById(R.id.bookCell_iconImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.bookCell_nameText);
            holder.authorText = (TextView) convertView.findViewById(R.id.bookCell_authorText);
            holder.episodesText = (TextView) convertView.findViewById(R.id.bookCell_episodesText);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.bookEditStateCell_checkBox);
            convertView.setTag(holder);
        } else {
            holder = (EditBookViewHolder) convertView.getTag();
        }
        if (books != null && books.size() > position) {
            try {
                PlaybackRecord book = (PlaybackRecord) books.get(position);
                if (book != null && book.getBook() != null) {
                    holder.nameText.setText(book.getBook().getName());
                    holder.iconImage.setImageURI(null);
                    holder.iconImage.setImageURI(Uri.parse(book.getBook().getHeadPortrait()));
                    holder.authorText.setText(book.getItemName());
                    holder.episodesText.setText("收听到 " + book.getPlayTimeText());
                    // The tick is read from the map on every bind, so a recycled row does not
                    // carry over the previous position's state.
                    holder.setChecked(checkedItems.containsKey(position));
                }
            } catch (Exception ex) {

            }
        }
        // 勾选框以 position + 10000 为tag，供toggleItem通过findViewWithTag查找
        holder.checkBox.setTag(position + 10000);
        return convertView;
    }
}

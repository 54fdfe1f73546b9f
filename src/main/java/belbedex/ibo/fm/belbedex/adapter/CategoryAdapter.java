/*
 * Shows category rows in a list. Each row gets the item's description as its title, its author as
 * the subtitle, and an icon whose URL is built from a format string filled with the item's title.
 * Rows are recycled through a CategoryCellHolder stored in the view tag, so the child lookups
 * happen only once per inflated view.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.ItemMeta;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;

import java.util.ArrayList;

/**
 * 分类列表Adapter
 * <p/>
 */
public class CategoryAdapter extends BaseAdapter {

    // 布局加载
    private LayoutInflater inflater;

    // 所属Activity
    private Activity activity;

    // 显示的数据
    public ArrayList items;

    /**
     * 构造函数
     *
     * @param activity activity
     */
    public CategoryAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row then.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot fetch row data through the adapter and must read the
        // public items list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryCellHolder holder;
        View view;
        // A new view gets its child views cached in a holder; a recycled one reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new CategoryCellHolder();
            view = inflater.inflate(R.layout.cell_category, null);
            holder.titleText = (TextView) view.findViewById(R.id.categoryCell_titleText);
            holder.assistantText = (TextView) view.findViewById(R.id.categoryCell_assistantText);
            holder.iconImage = (SimpleDraweeView) view.findViewById(R.id.categoryCell_iconImage);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CategoryCellHolder) view.getTag();
        }
        // The bounds check guards against items shrinking between getCount and getView; an
        // out-of-range row keeps whatever it showed before.
        if (items != null && items.size() > position) {
            try {
                ItemMeta item = (ItemMeta) items.get(position);

                if (item != null) {
                    holder.titleText.setText(item.getDescription());
                    holder.assistantText.setText(item.getAuthor());
                    // Clearing the URI first stops a recycled row from showing the previous
                    // category's icon while the new one loads.
                    holder.iconImage.setImageURI(null);
                    // Example: with a format such as ".../%s.png" and title "7", the icon is
                    // loaded from ".../7.png".
                    holder.iconImage.setImageURI(Uri.parse(String.format(ApiUrls.getClassIconUrl(), item.getTitle())));
                }
            } catch (Exception ignored) {
            }
        }
        return view;
    }
}

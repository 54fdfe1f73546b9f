/*
 * Shows locally stored books in a list. Each row is an IboLocalityBookCellView that renders itself
 * from the Book passed to setItemInfo, so no holder is needed.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.ui.view.IboLocalityBookCellView;

import java.util.ArrayList;

/**
 * 本地书籍展示Adapter
 * <p/>
 */
public class LocalityBookAdapter extends BaseAdapter {

    // 所属Activity
    protected Activity activity;

    // 列表中显示的图书信息
    public ArrayList books;

    /**
     * 构造函数
     *
     * @param activity 所属Activity
     */
    public LocalityBookAdapter(Activity activity) {
        // A null activity leaves the field null, and that null is then passed to every new cell
        // view.
        if (null != activity) {
            this.activity = activity;
        }
    }

    @Override
    public int getCount() {
        return (books == null) ? 0 : books.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null; callers read the public books list directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // Recycled views are reused as they are, because setItemInfo below rewrites the whole
            // cell.
            view = new IboLocalityBookCellView(activity);
        } else {
            view = convertView;
        }

        // 填充数据
        if (books != null && books.size() > position) {
            try {
                Book item = (Book) books.get(position);

                // A null entry skips binding, so a recycled view keeps the previous book; a wrong
                // entry type throws and is ignored.
                if (item != null) {
                    ((IboLocalityBookCellView) view).setItemInfo(item);
                }
            } catch (Exception ignored) {
            }
        }
        return view;
    }
}

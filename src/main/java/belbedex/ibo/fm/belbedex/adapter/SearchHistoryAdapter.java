/*
 * Lists past search terms, followed by one "clear history" row whenever the list is non-empty.
 * Term rows cache their title view in a TitleHolder tag. The single clear row is built once and
 * reused, and its clicks reach the RefreshListener through ClearHistoryClickListener.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.state.RefreshListener;

import java.util.ArrayList;

/**
 * 历史记录列表
 * <p/>
 */
public class SearchHistoryAdapter extends BaseAdapter {

    // 清空按钮View
    private View clearView;

    // 搜索数据列表
    public ArrayList items;

    // 布局加载器
    private LayoutInflater inflater;

    // 所属Activity
    private Activity activity;
    /**
     * Read by ClearHistoryClickListener; null makes the clear row do nothing.
     */
    RefreshListener listener;

    /**
     * 构造函数
     *
     * @param activity activity
     */
    public SearchHistoryAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // 最后一行“清空历史记录”
        int count = 0;
        if (items != null) {
            int size = items.size();
            if (size > 0) {
                // One extra row holds the clear button; for example 3 terms give 4 rows, with
                // position 3 as the clear row, and an empty or null list gives 0 rows.
                count = size + 1;
            }
        }
        return count;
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
        TitleHolder holder;
        View view;

        // Positions below the list size are term rows; the one remaining position is the clear
        // row.
        if (position < items.size()) {
            // The clear view carries no tag, so a null tag means a recycled clear row, which must
            // not be reused as a term row.
            if (convertView == null || convertView.getTag() == null) {
                view = inflater.inflate(R.layout.cell_search_history, null);

                holder = new TitleHolder();
                holder.titleText = (TextView) view.findViewById(R.id.searchHistory_nameText);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TitleHolder) view.getTag();
            }

            if (items != null && items.size() > position) {
                // Entries must be CharSequence values, or this cast throws.
                holder.titleText.setText((CharSequence) items.get(position));
            } else {
                holder.titleText.setText("");
            }
        } else {
            // The clear view is inflated once, and both the whole row and its button get the same
            // listener, so a tap on either clears.
            if (clearView == null) {
                clearView = inflater.inflate(R.layout.celllayout_search_history_clear, null);
                ClearHistoryClickListener listener = new ClearHistoryClickListener(this);
                clearView.setOnClickListener(listener);
                clearView.findViewById(R.id.searchHistory_clearButton).setOnClickListener(listener);
            }
            view = clearView;
        }
        return view;

    }
}

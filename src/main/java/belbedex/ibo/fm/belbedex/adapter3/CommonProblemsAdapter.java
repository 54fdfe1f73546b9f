/*
 * Shows frequently asked questions as rows of title and content, taken from the KeyValue entries
 * in problems: the key becomes the title, the value the content. Rows are reused through a
 * ProblemHolder kept as the view's tag, so each child view is looked up once per inflated row.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.detail.KeyValue;

import java.util.ArrayList;

/**
 * 常见问题适配器
 */

public class CommonProblemsAdapter extends BaseAdapter {

    /**
     * Every element must be a KeyValue, because getView casts it without a guard; any other type
     * throws.
     */
    public ArrayList problems;

    /** UI 组件 */
    private Activity activity;

    /** 布局加载器 */
    private LayoutInflater inflater;

    public CommonProblemsAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return problems == null ? 0 : problems.size();
    }

    /**
     * Always null; callers read entries from problems directly.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProblemHolder holder;
        if (view == null) {
            holder = new ProblemHolder();
            view = inflater.inflate(R.layout.cell_common_problems, null);
            holder.titleText = (TextView)view.findViewById(R.id.commonProblensCell_titleText);
            holder.contentText = (TextView)view.findViewById(R.id.commonProblensCell_contentText);
            view.setTag(holder);
        }
        else {
            holder = (ProblemHolder)view.getTag();
        }

        // Positions past the end of problems leave the reused row's old text unchanged.
        if (problems != null && problems.size() > position) {
            KeyValue item = (KeyValue) problems.get(position);
            if (item != null) {
                holder.titleText.setText(item.getKey());
                holder.contentText.setText(item.getValue());
            }
        }

        return view;
    }
}

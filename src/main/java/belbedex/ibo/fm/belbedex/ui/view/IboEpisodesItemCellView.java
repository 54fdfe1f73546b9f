/*
 * A centered 14sp text tab whose width comes from the adapter's item width. setItemInfo stores the
 * tab's page index and label, and refresh compares that index with the adapter's selected page to
 * pick the color. Tabs therefore only change color when refresh is called on them after the
 * selected page changes.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.adapter2.EpisodePagerAdapter;

/**
 * One tab of the episode range strip, showing a label such as "1-100". The tab of the adapter's
 * selected page is drawn in red, the others in grey.
 */
public class IboEpisodesItemCellView extends TextView {
    private EpisodePagerAdapter adapter;
    /**
     * Stays -1 until setItemInfo runs. The position >= 0 check in refresh keeps such a tab grey
     * whatever page is selected.
     */
    private int position = -1;

    public IboEpisodesItemCellView(Activity activity, EpisodePagerAdapter adapter) {
        super(activity);
        this.adapter = adapter;
        setLayoutParams(new ViewGroup.LayoutParams(adapter.getItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public void setItemInfo(String label, int position) {
        this.position = position;
        setText(label);
        refresh();
    }

    /**
     * Redraws the selected state from the adapter's selected page.
     */
    public void refresh() {
        if (position >= 0 && position == adapter.getSelectedPage()) {
            setTextColor(Color.rgb(212, 26, 37));
        } else {
            setTextColor(Color.rgb(102, 102, 102));
        }
    }
}

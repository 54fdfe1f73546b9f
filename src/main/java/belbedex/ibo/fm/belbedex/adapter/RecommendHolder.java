/*
 * Caches a recommend row's title, "more" button, and index-aligned name, image and cell view
 * lists.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 首页推荐列表项的holder
 * <p/>
 */
class RecommendHolder extends BaseHolder {

    TextView titleText;
    Button moreButton;
    /**
     * nameViews and imageViews grow together in createRecommendCell, one entry per cell.
     */
    ArrayList nameViews, imageViews;

    ArrayList cellViews;
}

/*
 * Caches a category row's title, subtitle and icon views, so recycled rows skip repeated lookups.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 分类Cell需要显示的View组
 * <p>
 * 标题，副标题，图像
 */
class CategoryCellHolder {
    TextView titleText;
    TextView assistantText;
    SimpleDraweeView iconImage;
}

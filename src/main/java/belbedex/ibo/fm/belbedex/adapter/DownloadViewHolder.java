/*
 * Groups a download row's name, size and selection checkbox views.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 下载列表项ViewHolder
 * <p>
 * 需要显示的控件：名称、大小、选择框
 */
class DownloadViewHolder {
    TextView nameText;
    TextView sizeText;

    CheckBox selectCheckBox;
}

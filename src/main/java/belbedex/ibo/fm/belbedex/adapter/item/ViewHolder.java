/*
 * Groups one row's name text, size text and check box views.
 */
package belbedex.ibo.fm.belbedex.adapter.item;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
    TextView nameText;
    TextView sizeText;
    CheckBox checkBox;
}

/*
 * Caches the views of one checkable book row so a recycled row is rebound without new lookups;
 * setChecked skips rows lacking a checkbox.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class EditBookViewHolder {
    SimpleDraweeView iconImage;
    TextView nameText;
    TextView authorText;
    TextView episodesText;
    CheckBox checkBox;

    public void setChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }
}

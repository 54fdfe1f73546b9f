/*
 * Caches a settings row's child views so getChildView can rebind a recycled row without looking
 * them up again.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * 设置界面cell持有者
 */
class SettingViewHolder {
    TextView titleText;
    TextView timeText;
    ToggleButton toggle;
    ImageView moreImage;
    TextView valueText;
    ProgressBar loadingBar;
}

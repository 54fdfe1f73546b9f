/*
 * Caches a row's image container, left and right icons, time and title texts and toggle button.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

class ToggleItemHolder {
	View imageParent;
	ImageView leftIcon;
	TextView timeText;
	TextView titleText;
	ImageView rightIcon;
	ToggleButton toggle;
}

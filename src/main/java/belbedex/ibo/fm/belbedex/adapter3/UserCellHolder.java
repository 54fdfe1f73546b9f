/*
 * Caches the icon and title views of a menu row in UserListAdapter.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

class UserCellHolder {
    TextView titleText;
    ImageView icon;
}

package belbedex.ibo.fm.belbedex.adapter;

import android.widget.TextView;

/**
 * Title view of a history row or a result header, kept as the tag of a recycled row or header.
 */
class TitleHolder
{
	public TextView titleText;
}

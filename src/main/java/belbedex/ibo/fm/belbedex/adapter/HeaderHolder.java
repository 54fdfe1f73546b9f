package belbedex.ibo.fm.belbedex.adapter;

import android.widget.TextView;

/**
 * Header title view, kept as the tag of a recycled header.
 */
class HeaderHolder
{
	public TextView titleText;
}

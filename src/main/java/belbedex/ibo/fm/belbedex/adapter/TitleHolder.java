package belbedex.ibo.fm.belbedex.adapter;

import android.widget.TextView;

class TitleHolder
{
	public TextView titleText;
}

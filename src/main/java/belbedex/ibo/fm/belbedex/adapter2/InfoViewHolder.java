/*
 * Holds the single text view of one info row, kept as that row's tag.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import android.widget.TextView;

public class InfoViewHolder
{
	/** 标题 */
	TextView titleText;

	protected InfoViewHolder()
	{

	}
}

/*
 * Holds the four views of one search result row, kept as that row's tag for reuse.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class ResultViewHolder
{
	public SimpleDraweeView iconImage;

	public TextView nameText;

	public TextView sizeText;
	
	public TextView indexText;
}

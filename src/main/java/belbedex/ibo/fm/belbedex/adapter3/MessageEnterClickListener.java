/*
 * Shared enter-button handler: passes the ItemDetail stored as the clicked view's tag to the
 * adapter's BookCallback, if one is set.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.view.View;

import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;

class MessageEnterClickListener implements View.OnClickListener {

	final MessageListAdapter adapter;
	
	MessageEnterClickListener(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.listener != null) {
			this.adapter.listener.onBookLoaded((ItemDetail)v.getTag());
		}
	}
}

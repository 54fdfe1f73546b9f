/*
 * Forwards a tap on the load-more text to the adapter's loadMore, through the holder that
 * installed this listener.
 */
package belbedex.ibo.fm.belbedex.playlist;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final LoadMoreViewHolder holder;

    LoadMoreClickListener(LoadMoreViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        this.holder.adapter.loadMore();
    }
}

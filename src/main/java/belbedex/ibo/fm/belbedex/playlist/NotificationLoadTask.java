package belbedex.ibo.fm.belbedex.playlist;

import belbedex.ibo.fm.belbedex.entity.BookLoadResult;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Merges one load-more reply into the adapter on the main thread.
 */
class NotificationLoadTask implements Runnable {
    final PlaylistAdapter adapter;
    private BookLoadResult response;

    public NotificationLoadTask(PlaylistAdapter adapter, BookLoadResult response) {
        super();
        this.adapter = adapter;
        this.response = response;
    }

    /**
     * The book id is checked again because the playlist may change between posting and running.
     * The reply is merged only if a load is still pending, it has items, and its page is next to
     * the loaded range. An empty or distant page just ends the load. Afterwards the load-more cell
     * returns to idle either way.
     */
    @Override
    public void run() {
        if(this.response.getRequest().getBookId() != null && this.adapter.currentPlaylist.getBookId().equals(this.response.getRequest().getBookId())) {
            boolean wasLoading = this.adapter.loadingMore;
            if(wasLoading) {
                this.adapter.loadingMore = false;
                ArrayList items = this.response.getItems();
                if(items != null) {
                    if(items.size() > 0 && this.adapter.isPositionInSections(this.response.getRequest().getReqPage())) {
                        this.adapter.addSection(this.response.getRequest().getReqPage(), items.size(), false);
                        this.adapter.pageMap.put(Integer.valueOf(this.response.getRequest().getReqPage()), new PageData(this.adapter, items, this.response.isFinished()));
                        this.adapter.hasMore = this.response.isFinished();
                        this.adapter.itemCount = 0;
                        Iterator iterator = this.adapter.sections.iterator();
                        while(iterator.hasNext()) {
                            PageSection section = (PageSection)iterator.next();
                            this.adapter.itemCount += section.count;
                        }
                    }
                }

                this.adapter.notifyDataSetChanged();
            }
        }

        ((LoadMoreViewHolder)this.adapter.loadMoreView.getTag()).setState(0);
    }
}

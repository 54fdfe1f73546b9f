/*
 * Feeds a list view with the player's playlist, which arrives page by page. Pages are tracked in
 * two places: pageMap maps a page number to its PageData, and sections holds PageSection entries
 * sorted by page, whose counts map rows to positions; itemCount is their sum. refreshFromPlayer
 * merges the player's current page or starts over, and loadMore asks BookDataCenter for the page
 * after the last section. onNotification posts the reply to the main thread, where
 * NotificationLoadTask merges it. While hasMore is set, one shared load-more row follows the
 * items.
 */
package belbedex.ibo.fm.belbedex.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.entity.BookLoadResult;
import belbedex.ibo.fm.belbedex.entity.BookRequest;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.entity.ListState;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.enums.RequestBookInfoType;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;
import player.util.IboPlayerCenter;
import player.util.MainHandler;
import player.util.NotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class PlaylistAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, MessageCallback {
    private LayoutInflater inflater;
    private PlaybackListener playbackListener;
    /**
     * Page number to PageData; PlaybackListener.onStart sets it to null, which makes the next
     * refresh start over.
     */
    HashMap pageMap;
    /**
     * One PageSection per loaded page, kept in ascending page order so getItemAt can walk
     * positions page by page.
     */
    ArrayList sections;
    /**
     * Sum of all section counts, i.e. item rows without the load-more row.
     */
    int itemCount;
    boolean hasMore;
    /**
     * Set while a page request is pending. loadMore refuses a second request, and a reply is
     * dropped if this flag was cleared in the meantime.
     */
    boolean loadingMore;
    ListState currentPlaylist;
    /**
     * Created once and returned for every footer position, so its holder's state survives list
     * recycling.
     */
    View loadMoreView;
    private Context context;

    public PlaylistAdapter(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * Inflates the footer on first use. It returns null while no inflater can be made, as happens
     * when context is null.
     */
    private View obtainLoadMoreView(ViewGroup parent) {
        if(this.loadMoreView == null) {
            LayoutInflater layoutInflater = this.getInflater();
            if(layoutInflater != null) {
                this.loadMoreView = layoutInflater.inflate(R.layout.cell_playback_more, parent, false);
                this.loadMoreView.setTag(new LoadMoreViewHolder(this).bindViews(this.loadMoreView));
            }
        }

        return this.loadMoreView;
    }

    /**
     * Records a page's row count. It must run before that page is put into pageMap: a page not yet
     * in pageMap gets a new section and the list is re-sorted, while a known page only has its
     * count updated. With reset the list is rebuilt from this page alone. Example: sections for
     * pages 2 and 3, then adding page 1 with 20 rows gives pages 1, 2, 3 in that order.
     */
    final void addSection(int page, int count, boolean reset) {
        if(this.sections == null || reset) {
            this.sections = new ArrayList();
        }

        if(this.pageMap.get(Integer.valueOf(page)) == null) {
            this.sections.add(new PageSection(this, page, count));
            Collections.sort(this.sections, new SectionOffsetComparator(this));
        }
        else {
            PageSection section;
            for(Iterator iterator = this.sections.iterator(); iterator.hasNext();) {
                if(((section = (PageSection) iterator.next()).page == page) && (section.count != count)) {
                    section.count = count;
                }
            }
        }
    }

    void setCurrentPlaylist(ListState playlist) {
        this.currentPlaylist = playlist;
    }

    // true when the page lies within one page of the loaded range
    boolean isPositionInSections(int page) {
        boolean inRange = false;
        if(this.sections != null && this.sections.size() > 0) {
            int first = ((PageSection)this.sections.get(0)).page;
            int last = ((PageSection)this.sections.get(this.sections.size() - 1)).page + 1;

            // Example: sections for pages 2 to 4 give first 2 and last 5, so pages 1 through 5
            // pass and 0 or 6 fail. With no sections, every page fails.
            inRange = page >= first - 1 && page <= last;
        }

        return inRange;
    }

    private LayoutInflater getInflater() {
        if(this.inflater == null && this.context != null) {
            this.inflater = LayoutInflater.from(this.context);
        }

        return this.inflater;
    }

    /**
     * Turns a list position into a page and an offset by walking the sections in page order and
     * adding up their counts. Example: counts 20 and 15, position 27 passes the first section (20
     * is not above 27), then 35 is above 27, so the offset is 7 in the second page. Returns null
     * when that page's items are missing or too short for the offset.
     */
    private Item getItemAt(int position) {
        Item item;
        int start = 0;
        int page = 0;
        int offset = 0;
        Iterator iterator = this.sections.iterator();
        while(iterator.hasNext()) {
            PageSection section = (PageSection)iterator.next();
            if(section.count + start > position) {
                offset = position - start;
                page = section.page;
                break;
            }

            start += section.count;
        }

        ArrayList items = ((PageData)this.pageMap.get(Integer.valueOf(page))).getItems();
        if(items != null && items.size() > offset) {
            item = (Item)items.get(offset);
        }
        else {
            item = null;
        }

        return item;
    }

    /**
     * Clears the counters, loads the player's current list, then subscribes to player events.
     */
    private void initialize() {
        this.resetState();
        this.refreshFromPlayer();
        this.registerPlaybackListener();
    }

    private void resetState() {
        this.itemCount = 0;
        this.hasMore = false;
        this.loadingMore = false;
    }

    /**
     * Builds the adapter from the player's current list. It starts over when there is no data, no
     * current playlist, a different book id, or a page not next to the loaded range. Otherwise the
     * page is merged in. Any pending load-more is abandoned.
     */
    final void refreshFromPlayer() {
        ListState playlist = IboPlayerCenter.getInstance().getPlayList();
        if(playlist != null) {
            if(this.loadingMore) {
                this.loadingMore = false;
            }

            if(this.pageMap == null || (this.currentPlaylist == null) || (!playlist.getBookId().equals(this.currentPlaylist.getBookId())) || !this.isPositionInSections(playlist.getPage())) {
                if(this.pageMap != null) {
                    this.pageMap.clear();
                }

                this.pageMap = new HashMap();
                // The page map is new and empty here, so addSection sees the page as new and makes
                // it the only section.
                this.addSection(playlist.getPage(), playlist.getItems().size(), true);
                this.pageMap.put(Integer.valueOf(playlist.getPage()), new PageData(this, playlist.getItems(), playlist.isHasMore()));
                this.itemCount = playlist.getItems().size();
                this.hasMore = playlist.isHasMore();
            }
            else {
                // hasMore is taken from the player's page only when that page lies after the last
                // loaded one, because an earlier page's flag says nothing about pages past the
                // loaded range.
                if(playlist.getPage() > ((PageSection)this.sections.get(this.sections.size() - 1)).page) {
                    this.hasMore = playlist.isHasMore();
                }

                this.addSection(playlist.getPage(), playlist.getItems().size(), false);
                this.pageMap.put(Integer.valueOf(playlist.getPage()), new PageData(this, playlist.getItems(), playlist.isHasMore()));
                // The total is recomputed from all sections, because addSection may have added a
                // section or changed a count.
                this.itemCount = 0;

                PageSection section;
                for(Iterator iterator = this.sections.iterator(); iterator.hasNext();) {
                    section = (PageSection)iterator.next();
                    this.itemCount += section.count;
                }
            }

            this.setCurrentPlaylist(playlist);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Removes any earlier listener first, so calling this again leaves just one listener from this
     * adapter on the player.
     */
    private void registerPlaybackListener() {
        if(this.playbackListener != null) {
            this.unregisterPlaybackListener();
        }

        this.playbackListener = new PlaybackListener(this);
        IboPlayerCenter.getInstance().addListener(this.playbackListener);
    }

    /**
     * Requests the page after the last loaded section, for the current book and sort order, but
     * only when more pages exist and none is pending. The book-info listener is added and
     * loadingMore set before loadBookInfo runs, so a reply that comes at once is still accepted
     * and merged. Example: sections for pages 1 and 2 lead to a request for page 3.
     */
    final void loadMore() {
        if(this.hasMore && !this.loadingMore) {
            BookRequest request = new BookRequest();
            request.setBookId(this.currentPlaylist.getBookId());
            request.setReqType(RequestBookInfoType.GetDataType_getItems);
            request.setReqPage(((PageSection)this.sections.get(this.sections.size() - 1)).page + 1);
            request.setBookSort(this.currentPlaylist.getBook().getSequence());
            NotificationCenter.addRequestBookInfoListener(this);
            this.loadingMore = true;
            BookDataCenter.getInstance().loadBookInfo(request, this.context);
            if(this.loadMoreView != null && this.loadMoreView.getTag() != null) {
                ((LoadMoreViewHolder)this.loadMoreView.getTag()).setState(1);
            }
        }
    }

    /**
     * A second call does nothing, since the field is cleared after removal.
     */
    public void unregisterPlaybackListener() {
        if(this.playbackListener != null) {
            IboPlayerCenter.getInstance().removeListener(this.playbackListener);
            this.playbackListener = null;
        }
    }

    /**
     * Acts only on book-info replies whose book id matches the current one. It then
     * unsubscribes and posts the merge to the main thread, where the adapter and its views are
     * changed.
     */
    @Override
    public void onNotification(Notification notification) {
        BookLoadResult result;
        if(notification != null && notification.getType() == IboNotificationMessageType.IboNotificationMessageType_RequestBookInfo) {
            result = (BookLoadResult)notification.getPayload();
            if(result.getRequest().getBookId() != null && this.currentPlaylist.getBookId().equals(result.getRequest().getBookId())) {
                NotificationCenter.removeRequestBookInfoListener(this);
                MainHandler.getMainHandler().post(new NotificationLoadTask(this, result));
            }
        }
    }

    /**
     * Example: 35 loaded items with hasMore give 36 rows, the last being the load-more row.
     */
    @Override
    public int getCount() {
        return itemCount + (this.hasMore ? 1 : 0);
    }

    @Override  // android.widget.Adapter
    public Object getItem(int position) {
        return null;
    }

    @Override  // android.widget.Adapter
    public long getItemId(int position) {
        return 0;
    }

    @Override  // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Only the last position is the footer, and only while hasMore adds that extra row in
        // getCount.
        if(this.hasMore && position + 1 >= this.getCount()) {
            view = this.obtainLoadMoreView(parent);
        }
        else {
            // The playing item's id decides between the normal and the selected row layout.
            String playingId = IboPlayerCenter.getInstance().getItemId();
            Item item = this.getItemAt(position);
            LayoutInflater layoutInflater = this.getInflater();
            if(layoutInflater != null) {
                if(item == null) {
                    // A position with no item gets a bare normal row without a holder tag, so it
                    // shows the layout's own text.
                    view = layoutInflater.inflate(R.layout.cell_playback_normal, parent, false);
                }
                else {
                    if(convertView != null) {
                        // A recycled footer view carries a LoadMoreViewHolder tag; it fails this
                        // test and is never reused for an item.
                        if((convertView.getTag() == null) || (convertView.getTag() instanceof ItemViewHolder)) {
                            ItemViewHolder reusedHolder = (ItemViewHolder)convertView.getTag();
                            // reuse only a view whose layout matches the playing state of the item
                            if(reusedHolder != null && ((!item.getId().equals(playingId)) || (reusedHolder.getType() == 1))
                                    && ((item.getId().equals(playingId)) || (reusedHolder.getType() == 0))) {
                                view = convertView;
                            }
                        }
                    }
                    else {
                        // With no recycled view, view stays null here, and a fresh row is inflated
                        // below.
                        view = convertView;
                    }

                    if(view == null) {
                        if(item.getId().equals(playingId)) {
                            view = layoutInflater.inflate(R.layout.cell_playback_select, parent, false);
                            view.setTag(new ItemViewHolder(this, 1, view));
                        }
                        else {
                            view = layoutInflater.inflate(R.layout.cell_playback_normal, parent, false);
                            view.setTag(new ItemViewHolder(this, 0, view));
                        }
                    }

                    if(view != null) {
                        ItemViewHolder holder = (ItemViewHolder)view.getTag();
                        if(holder != null) {
                            // The subtitle is the item size followed by M, so a size of 12 shows
                            // as 12M.
                            holder.setTexts(item.getName(), String.format("%sM", item.getSize()));
                        }
                    }
                }
            }
        }

        return view;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Item item = this.getItemAt(position);
        if(item != null && !item.getId().equals(IboPlayerCenter.getInstance().getItemId())) {
            int page = item.getAtPage();
            if(this.currentPlaylist.isAutoPlay()) {
                BookDataCenter.getInstance().publishItemData(this.currentPlaylist.getBookId(), page, item.getId());
            }
            else {
                // The index is found within the item's own page, taken from getAtPage, so it is an
                // offset in that page and not the list position.
                ArrayList items = ((PageData)this.pageMap.get(Integer.valueOf(page))).getItems();
                int index = items.indexOf(item);
                if(index >= 0) {
                    BookDataCenter.getInstance().publishPlayData(this.currentPlaylist.getBook(), items, index);
                }
            }
        }
    }
}

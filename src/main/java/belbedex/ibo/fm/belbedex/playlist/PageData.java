/*
 * Stores the items of one fetched page and that page's hasMore flag; the adapter keeps one per
 * page number in pageMap.
 */
package belbedex.ibo.fm.belbedex.playlist;

import java.util.ArrayList;

class PageData {
    final PlaylistAdapter adapter;
    ArrayList items;
    boolean hasMore;

    public PageData(PlaylistAdapter adapter, ArrayList items, boolean hasMore) {
        this.adapter = adapter;
        this.items = items;
        this.hasMore = hasMore;
    }

    public ArrayList getItems() {
        return items;
    }
}

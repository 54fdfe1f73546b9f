package belbedex.ibo.fm.belbedex.playlist;

/**
 * One loaded page: its page number and its row count.
 */
class PageSection {
    final PlaylistAdapter adapter;
    public int page;
    public int count;

    public PageSection(PlaylistAdapter adapter, int page, int count) {
        this.adapter = adapter;
        this.page = page;
        this.count = count;
    }
}

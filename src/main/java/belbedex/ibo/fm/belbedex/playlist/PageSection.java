package belbedex.ibo.fm.belbedex.playlist;

/**
 * One loaded page: position is its page number, count its row count.
 */
class PageSection {
    final PlaylistAdapter adapter;
    public int position;
    public int count;

    public PageSection(PlaylistAdapter adapter, int position, int count) {
        this.adapter = adapter;
        this.position = position;
        this.count = count;
    }
}

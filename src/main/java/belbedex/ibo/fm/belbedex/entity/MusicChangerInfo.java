/*
 * Value object whose five fields are set in the constructor and never changed; the getters return
 * them as given. currentPage and itemIndex are boxed Integers, so they can be null and need a
 * check before unboxing.
 */
package belbedex.ibo.fm.belbedex.entity;

/**
 * Payload of the playMusicChanger notification, sent by IboPlayerCenter after each item change.
 * autoPlay is true for online playback (book detail list) and false for offline playback
 * (downloaded items).
 */
public class MusicChangerInfo {
    private String bookId;
    private String itemId;
    private boolean autoPlay;
    private Integer currentPage;
    private Integer itemIndex;

    public MusicChangerInfo(String bookId, String itemId, boolean autoPlay, Integer currentPage, Integer itemIndex) {
        this.bookId = bookId;
        this.itemId = itemId;
        this.autoPlay = autoPlay;
        this.currentPage = currentPage;
        this.itemIndex = itemIndex;
    }

    public String getBookId() {
        return bookId;
    }

    public String getItemId() {
        return itemId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public Integer getItemIndex() {
        return itemIndex;
    }
}

/*
 * All three fields are final and set only in the constructor. The constructor's resourceId
 * parameter is stored as itemId and returned by getItemId, so the two names refer to one value.
 */
package belbedex.ibo.fm.belbedex.entity;

import belbedex.ibo.fm.belbedex.enums.PlayItemState;

/**
 * Payload of the PlayItemStateChanger notifications: the download state of one item of a book.
 * Listeners match it by exact class, so it is final.
 */
public final class PlayItemStateEvent {
    private final String bookId;
    private final String itemId;
    private final PlayItemState state;

    public PlayItemStateEvent(String bookId, String resourceId, PlayItemState state) {
        this.bookId = bookId;
        this.itemId = resourceId;
        this.state = state;
    }

    public String getBookId() {
        return bookId;
    }

    public String getItemId() {
        return itemId;
    }

    public PlayItemState getState() {
        return state;
    }
}

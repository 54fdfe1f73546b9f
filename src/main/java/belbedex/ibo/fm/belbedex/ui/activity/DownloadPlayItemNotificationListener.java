/*
 * Listens for notifications on behalf of DownloadPlayItemActivity and acts only on book-info
 * replies that match the activity's book, the item-list request type and the page it is waiting
 * for. A matching reply updates endPage and hasMore and posts a list refresh to the handler from
 * MainHandler. A reply with no items posts ItemRefreshRunnable instead.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import java.util.ArrayList;

import belbedex.ibo.fm.belbedex.entity.BookLoadResult;
import belbedex.ibo.fm.belbedex.entity.BookRequest;
import belbedex.ibo.fm.belbedex.entity.Notification;
import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;
import belbedex.ibo.fm.belbedex.enums.RequestBookInfoType;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import player.util.MainHandler;

class DownloadPlayItemNotificationListener implements MessageCallback {
    final DownloadPlayItemActivity activity;

    DownloadPlayItemNotificationListener(DownloadPlayItemActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onNotification(Notification message) {
        if (message.getType() == IboNotificationMessageType.IboNotificationMessageType_RequestBookInfo) {
            Object obj = message.getPayload();
            // Compares the exact class, so a subclass of BookLoadResult is not accepted.
            if (obj != null && obj.getClass().equals(BookLoadResult.class)) {
                BookLoadResult result = (BookLoadResult) obj;
                BookRequest request = result.getRequest();
                if (request == null) {
                    return;
                }
                // All conditions must hold, so a late reply for another book or page is ignored;
                // with currentPage 3, a reply for page 2 is dropped and isLoading stays set.
                if (request.getBookId() != null && request.getReqType() != null && request.getBookId().equals(this.activity.book.getId()) && RequestBookInfoType.GetDataType_getItems == request.getReqType() && this.activity.currentPage == request.getReqPage()) {
                    ArrayList addList = result.getItems();
                    if (addList != null) {
                        this.activity.endPage = this.activity.currentPage;
                        this.activity.hasMore = result.isFinished();
                        MainHandler.getMainHandler().post(new DownloadPlayItemRefreshTask(this, addList));
                    } else {
                        // A null item list leaves endPage and hasMore unchanged.
                        MainHandler.getMainHandler().post(new ItemRefreshRunnable(this));
                    }
                    // This is cleared right after posting, so it can already be false before the
                    // posted refresh has run.
                    this.activity.isLoading = false;
                }
            }
        }
    }
}

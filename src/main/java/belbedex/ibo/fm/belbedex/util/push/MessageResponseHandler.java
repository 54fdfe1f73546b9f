/*
 * Handles the HTTP outcome of one message download started by MessageRequestCenter or
 * MessageFetchTask. On success it parses the body and stores the message as new or read, following
 * the id's pendingRequests entry, then clears that entry under the center's lock. On failure it
 * only clears the entry. Either way it broadcasts the id and whether a message was stored.
 */
package belbedex.ibo.fm.belbedex.util.push;

import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;
import belbedex.ibo.fm.belbedex.util.http.ThreadedResponseHandler;
import player.util.NotificationCenter;

class MessageResponseHandler extends ThreadedResponseHandler {
	int messageId = -1;
	final MessageRequestCenter messageCenter;
	public MessageResponseHandler(MessageRequestCenter center, int id) {
		messageCenter = center;
		messageId = id;
	}
	
	@Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
		synchronized (messageCenter) {
			// Clearing the entry lets a later requestMessage or getMessage start a new fetch for
			// this id.
			messageCenter.pendingRequests.remove(messageId);
		}
        NotificationCenter.notifyPushMessageDownload(messageId, false);
    }

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		// Only a message that was parsed is reported as downloaded.
		boolean stored = false;
		// Locked with the center's methods, so a getMessage cannot slip in between reading the
		// type and clearing the entry.
		synchronized (messageCenter) {
			if (!TextUtils.isEmpty(responseString)) {
				try {
					// The cast unboxes the map value; if no entry exists it throws
					// NullPointerException, which the catch absorbs, so nothing is stored.
					int operType = (Integer)messageCenter.pendingRequests.get(messageId);
					ItemDetail message = messageCenter.analysisMessage(responseString, messageId);
					if (operType == 1) {
						messageCenter.messageStore.addMessage(message);
					} else {
						messageCenter.messageStore.addReadedMessage(message);
					}
					stored = message != null;
				} catch(Exception err) {
					
				}
				
			}
			// Removed even after an empty body or an exception, so the id never stays marked as
			// pending.
			messageCenter.pendingRequests.remove(messageId);
		}
		NotificationCenter.notifyPushMessageDownload(messageId, stored);
	}

}

/*
 * Singleton that downloads push messages by id and stores them through MessageDao. requestMessage
 * and getMessage each put the id in pendingRequests before starting a fetch, so further calls for
 * that id start no duplicate request. MessageResponseHandler later reads that entry to store the
 * message as new or as read, then removes it. getMessage returns an already stored message
 * directly and marks it read.
 */
package belbedex.ibo.fm.belbedex.util.push;

import android.text.TextUtils;

import belbedex.ibo.fm.belbedex.entity.UserInfo;
import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;
import belbedex.ibo.fm.belbedex.util.http.HttpManager;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;
import player.util.DebugLog;
import player.util.MainHandler;
import player.util.NotificationCenter;
import app.util.db.MessageDao;

import java.util.HashMap;

import org.json.JSONObject;

public class MessageRequestCenter {
	
	// message id -> 1 when the downloaded message is stored as new, 2 when stored as read; read and
	// written under this center's lock (the response handlers run on their own threads)
	HashMap pendingRequests = null;
	MessageDao messageStore = new MessageDao();
	private MessageRequestCenter() {
		pendingRequests = new HashMap();
	}
	
	/**
	 * Returns null for empty input, or when any of msgName, msgContent, userInfo, clickId,
	 * clickType or atDataTime is missing or has the wrong type, since the getters throw and the
	 * catch resets the result. messageId becomes the item's sequence.
	 */
	final ItemDetail analysisMessage(String messageString, int messageId) {
        ItemDetail message = null;
        if (!TextUtils.isEmpty(messageString)) {
            try {
                JSONObject messageJson = new JSONObject(messageString);
                if (messageJson != null) {
                    message = new ItemDetail();
                    message.setSequence(messageId);
                    message.setTitle(messageJson.getString("msgName"));
                    message.setDescription(messageJson.getString("msgContent"));
                    message.setUser(new UserInfo(messageJson
                            .getString("userInfo")));
                    message.setClickId(messageJson.getString("clickId"));
                    int clickType = messageJson.getInt("clickType");
                    message.setClickTypeIndex(clickType);
                    message.setTime(messageJson.getLong("atDataTime"));
                } else {
                    message = null;
                }
            } catch (Exception e) {
            	DebugLog.logError("IboMessageRequestCenter analysisMessage err:" + e);
                message = null;
            }
        }
        return message;
    }
	private static MessageRequestCenter instance = null;
	/**
	 * Being synchronized, concurrent first calls still create just one instance.
	 */
	public static synchronized MessageRequestCenter getInstance() {
		if (instance == null) {
			instance = new MessageRequestCenter();
		}
		return instance;
	}
	
	public synchronized void requestMessage(int messageId) {
		if (messageId > 0) {
			if (!pendingRequests.containsKey(messageId)) {
				// The id is substituted into the URL template from ApiUrls; if the formatted URL
				// is empty, nothing is recorded or requested.
				String requestUrl = String.format(ApiUrls.getMessageUrl(), messageId);
				if (!TextUtils.isEmpty(requestUrl)) {
					// 1 tells the response handler to store the message as new, because the user
					// has not opened it yet.
					pendingRequests.put(messageId, 1);
					HttpManager.getInstance().getAsync(requestUrl, new MessageResponseHandler(this, messageId));
				}
			}
		}
	}
	
    public synchronized ItemDetail getMessage(final int messageId) {
        ItemDetail message = null;
        if (messageId > 0) {
            if (!pendingRequests.containsKey(messageId)) {
                // The database is consulted only when no download is pending; while one is, this
                // method returns null.
                message = messageStore.getMessage(messageId);
                if (message == null) {
                    final String requestUrl = String.format(
                            ApiUrls.getMessageUrl(), messageId);
                    if (!TextUtils.isEmpty(requestUrl)) {
                        // 2 means store as read, since the user has already clicked. The fetch
                        // runs through the main handler, and this call returns null.
                        pendingRequests.put(messageId, 2);
                        MainHandler.getMainHandler().post(new MessageFetchTask(this, requestUrl, messageId));
                    }

                } else {
                    // The store is updated before listeners hear that the message was read.
                    messageStore.markMessageReaded(messageId);
                    NotificationCenter.notifyMessageRead(messageId);
                }
            } else {
                // A download already in flight is switched to store the message as read once it
                // lands.
                pendingRequests.put(messageId, 2);
            }

        }
        return message;
    }
}

/*
 * Wraps one message download as a Runnable so MessageRequestCenter.getMessage can post it to the
 * main handler; run starts an asynchronous GET whose result goes to a MessageResponseHandler for
 * the same id.
 */
package belbedex.ibo.fm.belbedex.util.push;

import belbedex.ibo.fm.belbedex.util.http.HttpManager;

class MessageFetchTask implements Runnable {
	final int messageId;
	final String url;
	final MessageRequestCenter messageCenter;
	
	MessageFetchTask(MessageRequestCenter center, String url, int messageId) {
		messageCenter = center;
		this.url = url;
		this.messageId = messageId;
	}
	
	@Override
	public void run() {
		HttpManager.getInstance().getAsync(url, new MessageResponseHandler(messageCenter, messageId));
	}
}

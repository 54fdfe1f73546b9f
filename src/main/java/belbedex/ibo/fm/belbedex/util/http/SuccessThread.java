/*
 * Delivers one successful response to a ThreadedResponseHandler. run decodes the body bytes with
 * the handler's charset and calls its String onSuccess, which therefore runs on this new thread.
 */
package belbedex.ibo.fm.belbedex.util.http;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class SuccessThread extends Thread {

    final ThreadedResponseHandler handler;
    final int statusCode;
    final Header[] headers;
    final byte[] body;

    SuccessThread(ThreadedResponseHandler handler, int statusCode,
            Header[] headers, byte[] body) {
        super();
        this.handler = handler;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public void run() {
        String charset = handler.getCharset();
        handler.onSuccess(statusCode, headers,
                TextHttpResponseHandler.getResponseString(body, charset));
    }

}

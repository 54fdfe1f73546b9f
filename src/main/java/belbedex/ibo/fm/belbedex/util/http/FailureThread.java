/*
 * Delivers one failed response to a ThreadedResponseHandler. It decodes the raw body with the
 * handler's charset via TextHttpResponseHandler.getResponseString and calls the handler's String
 * onFailure, so that callback runs on this new thread.
 */
package belbedex.ibo.fm.belbedex.util.http;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class FailureThread extends Thread {

    final ThreadedResponseHandler handler;
    final int statusCode;
    final  Header[] headers;
    final byte[] body;
    final Throwable error;
    

    FailureThread(ThreadedResponseHandler handler, int statusCode, Header[] headers, byte[] body,
            Throwable error) {
        super();
        this.handler = handler;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.error = error;
    }
    
    @Override
    public void run() {
        String charset = handler.getCharset();
        handler.onFailure(statusCode, headers, TextHttpResponseHandler.getResponseString(body, charset), error);
    }

}

/*
 * Base for response handlers whose String callbacks run away from the client's callback thread.
 * The byte[] callbacks, which TextHttpResponseHandler would otherwise decode itself, start a
 * SuccessThread or FailureThread for each response. That thread decodes the body and calls the
 * String callbacks, which subclasses must implement.
 */
package belbedex.ibo.fm.belbedex.util.http;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class ThreadedResponseHandler extends
        TextHttpResponseHandler {

    @Override
    public abstract void onFailure(int statusCode, Header[] headers,
            String responseBody, Throwable error) ;

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        new FailureThread(this, statusCode, headers,
                responseBody, error).start();
    }

    @Override
    public abstract void onSuccess(int statusCode, Header[] headers,
            String responseString) ;

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        new SuccessThread(this, statusCode, headers,
                responseBytes).start();
    }
}

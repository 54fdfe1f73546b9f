/*
 * Handles one speed-test reply for QtUrlCenter. It extends TextHttpResponseHandler directly, so
 * under getSync its callback runs on the executor thread inside testHost. On success it measures
 * latency from startTime to now. For its speedType (0 http, 1 download), a latency no worse than
 * the best so far, or any latency when none is recorded, becomes the new best and its host the
 * current one. Failures change nothing.
 */
package belbedex.ibo.fm.belbedex.util.http;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class SpeedTestHandler extends TextHttpResponseHandler {

    final QtUrlCenter urlCenter;
    final long startTime;
    final int speedType;
    final String host;

    SpeedTestHandler(QtUrlCenter urlCenter, long startTime, int speedType, String host) {
        super();
        this.urlCenter = urlCenter;
        this.startTime = startTime;
        this.speedType = speedType;
        this.host = host;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        long stopTime = System.currentTimeMillis();
        long latency = stopTime - startTime;
        switch (speedType) {
            case 0:
                // E.g. replies in 120 ms then 80 ms: the first wins because the latency is still
                // -1, and the second wins with 80. On a tie the later host wins because of <=.
                if (latency <= urlCenter.httpLatency || urlCenter.httpLatency < 0) {
                    urlCenter.httpLatency = latency;
                    urlCenter.httpHost = host;
                }
                break;
            case 1:
                if (latency <= urlCenter.downloadLatency || urlCenter.downloadLatency < 0) {
                    urlCenter.downloadLatency = latency;
                    urlCenter.downloadHost = host;
                }
                break;
            default:
                break;
        }
    }

}

/*
 * Holds the shared HTTP clients behind a lazily created singleton. One async client, sending an os
 * header with no retries and a 50 s timeout, serves GETs and plain POSTs. A sync client is created
 * on the first getSync, for blocking calls on the caller's thread. A POST with custom headers gets
 * a fresh async client carrying those headers plus os. The clients are static fields that the
 * constructor assigns, so constructing a second HttpManager replaces the shared async client.
 */
package belbedex.ibo.fm.belbedex.util.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.HashMap;
import java.util.Set;

public class HttpManager {

	private static HttpManager instance;

	private static AsyncHttpClient asyncClient;
	private static SyncHttpClient syncClient;

	public HttpManager() {
		// Each request gets a context of its own: in the client's one shared context, parallel
		// requests (the Recommend tab's feed and banners) read each other's released connection.
		asyncClient = new AsyncHttpClient() {
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
					HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
			}
		};
		asyncClient.addHeader("os", "android");
		// 50 * 1000 ms is 50 s; with 0 retries, a request that fails reports failure straight
		// away.
		int timeout = 50 * 1000;
		asyncClient.setMaxRetriesAndTimeout(0, timeout);
	}

	/**
	 * synchronized, so two threads calling at once create only one instance.
	 */
	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	public void getSync(String url, TextHttpResponseHandler handler) {
		// Created on first use with the same timeout and no retries; SyncHttpClient runs the
		// request and its handler on the calling thread, so getSync blocks until the handler has
		// run.
		if (syncClient == null) {
			syncClient = new SyncHttpClient();
			int timeout = 50 * 1000;
			syncClient.setMaxRetriesAndTimeout(0, timeout);
		}
		syncClient.get(url, handler);
	}
	
	public void getAsync(String url, ThreadedResponseHandler handler) {
		asyncClient.get(url, handler);
	}

	public void postWithHeaders(String url, HashMap customHeaders,
			RequestParams params, ThreadedResponseHandler handler) {
		// Custom headers get a separate client, because addHeader on the shared client would add
		// them to every later request.
		if (customHeaders != null && customHeaders.size() > 0) {
			AsyncHttpClient client = new AsyncHttpClient();
			client.addHeader("os", "android");
			Set<String> keys = customHeaders.keySet();
			for (String key : keys) {
				if (key != null) {
					// Each value is cast to String, so every value in customHeaders must be a
					// String.
					client.addHeader(key, (String) customHeaders.get(key));
				}
			}
			client.post(null,url, params, handler);
		} else {
			asyncClient.post(null, url, params, handler);
			
		}
	}
}

/*
 * Process-wide OkHttp executor: the holder class creates the single instance on the first
 * getInstance call, with one client that has a 10-second connect timeout and the interceptors
 * InterceptorRegistry returns at that moment. sendRequest turns a wrapper into a form or JSON POST
 * and uses the wrapper's callback or a default one. It then either enqueues the call or runs it on
 * the calling thread. Cancellation matches queued and running calls by the string form of their
 * tags.
 */
package com.android.ttcjpaysdk.base.network.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager implements RequestExecutor {

	private OkHttpClient client;

	private Callback defaultCallback = new DefaultCallback();

	private static class InstanceHolder {
		private static OkHttpManager INSTANCE = new OkHttpManager();
	}

	private OkHttpManager() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS);
		// Read only once, here, so interceptors registered after the singleton exists never reach
		// this client.
		if (InterceptorRegistry.getInterceptors() != null) {
			for (Interceptor interceptor : InterceptorRegistry.getInterceptors()) {
				builder.addInterceptor(interceptor);
			}
		}
		client = builder.build();
	}

	public static OkHttpManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public OkHttpClient getClient() {
		return client;
	}

	@Override
	public void send(OkHttpRequestWrapper request, boolean sync) {
		sendRequest(request, sync, false);
	}

	@Override
	public void sendRequest(OkHttpRequestWrapper request, boolean sync, boolean json) {
		Callback cb = request.getCallback() == null ? defaultCallback : request.getCallback();
		Request req = null;
		if (json) {
			req = request.buildJsonRequest();
		} else {
			req = request.buildFormRequest();
		}
		Call call = client.newCall(req);
		// Asynchronous calls report on OkHttp's dispatcher threads, while the synchronous branch
		// blocks and runs the callback on the caller's thread.
		if (!sync) {
			call.enqueue(cb);
		} else {
			try {
				Response response = call.execute();
				// This call sits inside the try, so an IOException raised by the callback while it
				// reads the body also leads to onFailure, after onResponse has already started.
				cb.onResponse(call, response);
			} catch (IOException e) {
				e.printStackTrace();
				cb.onFailure(call, e);
			}
		}
	}

	@Override
	public void sendAsync(OkHttpRequestWrapper request) {
		send(request, false);
	}

	@Override
	public void cancel2(OkHttpRequestWrapper req) {
		// The wrapper itself is the tag its POST requests carry.
		cancelByTag(req);
	}

	@Override
	public void cancelByTag(Object tag) {
		try {
			for (Call call : client.dispatcher().queuedCalls()) {
				// Substring match on toString: a call matches when its tag text contains the given
				// tag's text. Any exception, such as a call with no tag, stops the whole scan and
				// is only printed.
				if (call.request().tag().toString().contains(tag.toString())) {
					call.cancel();
				}
			}
			for (Call call : client.dispatcher().runningCalls()) {
				if (call.request().tag().toString().contains(tag.toString())) {
					call.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelAll2() {
		if (client != null && client.dispatcher() != null) {
			client.dispatcher().cancelAll();
		}
	}
}

/*
 * Operations to send wrapped requests synchronously or asynchronously, and to cancel them one at a
 * time, by tag, or all at once. OkHttpManager implements it.
 */
package com.android.ttcjpaysdk.base.network.okhttp;

public interface RequestExecutor {
	void send(OkHttpRequestWrapper request, boolean sync);

	void sendRequest(OkHttpRequestWrapper request, boolean sync, boolean json);

	void sendAsync(OkHttpRequestWrapper request);

	void cancel2(OkHttpRequestWrapper req);

	void cancelByTag(Object tag);
	
	void cancelAll2();

}

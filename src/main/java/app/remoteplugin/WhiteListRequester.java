/*
 * Starts the device white list request. The response is handled by WhiteListCallback, which calls
 * back into this object for its agent, tag, retry policy and url.
 */
package app.remoteplugin;

import android.app.Application;

import com.eldanex.http.HttpRequestFactory;

import app.plugin.callback.PluginRegistry;
import plugin.common.RetryCounter;
import plugin.host.PluginLoadListener;
import plugin.util.LogTag;

public class WhiteListRequester implements PluginLoadListener {
	public PluginRegistry agent;
	public String logTag;
	/**
	 * Must be set before a request fails, because WhiteListCallback calls canRetry on it.
	 */
	public RetryCounter retryPolicy;
	public String retryCount;
	/**
	 * Read by WhiteListCallback when it retries, so it should match the URL passed to
	 * requestWhiteList.
	 */
	public String url;

	public WhiteListRequester() {
		logTag = LogTag.wrapTag("WLCGPingConfig");
	}

	/**
	 * 异步请求设备解码白名单
	 */
	public final void requestWhiteList(Application app, String url) {
		// Each call creates a new callback bound to this requester and the app.
		HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest().get(url, new WhiteListCallback(this, app));

	}
}

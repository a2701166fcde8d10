/*
 * Fetches remote plugin info from url and handles failures. requestRemotePlugin starts a
 * short-timeout GET. onRequestFail retries through RequestRunnable while the RetryCounter allows
 * it: at once when the network is up, or after 2000 ms when it is down. Once retries run out, it
 * loads the cached localInfo if its versions match the host config, and otherwise reports failure
 * through callback, cast to LoadRequest.
 */
package app.remoteplugin;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.eldanex.gamesdk.entity.PluginConfig;
import com.eldanex.gamesdk.entity.RemotePluginInfo;
import com.eldanex.http.HttpRequestFactory;

import app.plugin.callback.StoreProtocol;
import plugin.common.RetryCounter;
import plugin.host.PluginRequester;
import plugin.host.ServiceRegistry;
import plugin.host.WhiteListHost;
import sdk.cloud.plugin.fenlalia.LoadRequest;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;
import plugin.util.PluginReporter;
import app.util.LogBuilder;

public class PluginInfoRequester implements PluginRequester {

	/**
	 * Cast to LoadRequest on every failure outcome, so it must be one.
	 */
	public StoreProtocol callback;
	/**
	 * Address of the remote plugin info; it is also appended to the final failure message.
	 */
	public String url;
	public String pluginName;
	/**
	 * Stored here and not read in this class.
	 */
	public String tenantKey;
	/**
	 * Needed for the network check and for reading the plugin config.
	 */
	public Application application;

	/**
	 * Shared across attempts; its count is logged and passed on with every failure report.
	 */
	public RetryCounter retryCounter = new RetryCounter(3);

	/**
	 * Cached copy of the remote info, used only after all retries fail.
	 */
	public RemotePluginInfo localInfo;

	public static final String logTag = LogTag.wrapTag("RequestRemotePlugin");

	/**
	 * 请求插件信息
	 */
	public final void requestRemotePlugin() {
		//get remote plugin info
		LogUtils2.verbose(logTag, LogBuilder.of("start request remotePlugin info,").append(retryCounter.count).toString());
		// This requester is passed to the callback so that failures can come back to
		// onRequestFail.
		HttpRequestFactory.getInstance().getShortTimeoutHttpRequest().get(url, new RemotePluginInfoCallback(this));
	}

	/**
	 * Decides between retrying, falling back to the cached info, or reporting failure.
	 */
	public final void onRequestFail(int code, String message) {
		String errorMsg = new StringBuilder("reuqestRemotePluginInfo fail,code=")
				.append(code)
				.append(",message=")
				.append(message)
				.toString();
		Log.w(logTag, errorMsg);
		// The counter is incremented before the retry starts, so the logged count is already the
		// new attempt number.
		if (retryCounter.canRetry()) {
			retryCounter.increment();
			RequestRunnable runnable = new RequestRunnable(this);
			// When the network is up, the retry runs at once on the current thread; when it is
			// down, it is postponed by 2000 ms to give the network time to come back.
			if (PluginHostUtils.isNetworkConnected(application)) {
				Log.i(logTag, LogBuilder.of("will retry request,current retry download count = ").append(retryCounter.count).toString());
				runnable.run();
			} else {
				Log.i(logTag, LogBuilder.of("network is not connected,will retry request after 2000ms,current retry download count = ").append(retryCounter.count).toString());
				//noinspection RedundantCast
				PluginReporter.runDelayed((Runnable) runnable, 2000);
			}
			// Returning here keeps a failure from being reported while a retry is still pending.
			return;
		}
		// Reached only when retries are exhausted.
		if (localInfo != null) { //若请求失败则使用本地的版本信息进行加载
			Log.w(logTag, "request remotePluginInfo failed,but localRemotePluginInfo is exits!!!");
			// The cache is loaded only when both version fields agree with the host config. A
			// mismatch reports -1013, whose message says the base version differs.
			if (isLocalInfoMatching(localInfo)) {
				Log.w(logTag, "will use localRemotePluginInfo!!!");
				((LoadRequest) callback).loadRemotePlugin(localInfo, false);
			} else {
				((LoadRequest) callback).onRequestFailed(-1013, "壳依赖的插件的基础版本跟本地缓存的远端插件详情的基础版本不一致", retryCounter.count);
			}
		} else {
			// With no cache, the original code is reported and the message has ",url=" plus the
			// url appended.
			Log.w(logTag, "request remotePluginInfo failed & localRemotePluginInfo is null,will retrun onFail!!!");
			((LoadRequest) callback).onRequestFailed(code, (message + ",url=" + url), retryCounter.count);
		}
	}

	/**
	 * Returns false when no WhiteListHost is registered. Otherwise the registered object is cast
	 * to PluginConfigProvider to read the config.
	 */
	public final boolean isLocalInfoMatching(RemotePluginInfo localInfo) {
		WhiteListHost configSource = ServiceRegistry.get(WhiteListHost.class);
		if (configSource == null) {
			return false;
		}
		PluginConfig config = ((PluginConfigProvider) configSource).getPluginConfig(application);
		// The config's base code goes through String.valueOf before the string compare, so 12
		// compares as "12".
		boolean matchBase = TextUtils.equals(String.valueOf(config.getGamePluginBaseVerCode()), localInfo.getGamePluginBaseVersionCode());
		boolean matchContainer = TextUtils.equals(config.getContainerVerName(), localInfo.getContainerVersionName());
		return matchBase && matchContainer;
	}

}

/*
 * Handles the device decode white list response. On success it hands the raw body to the
 * requester's agent and saves it under a fixed key through the registered StoreHost. On failure it
 * repeats the request while the retry policy allows, and otherwise only logs.
 */
package app.remoteplugin;

import android.app.Application;
import android.util.Log;

import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

import game.plugin.bridge.DeviceWhiteListCallback;
import plugin.host.ServiceRegistry;
import plugin.host.StoreHost;
import plugin.util.LogUtils2;

public class WhiteListCallback extends ResponseSuccessFulCallback {
	public final Application application;
	public final WhiteListRequester requester;

	public WhiteListCallback(WhiteListRequester requester, Application app) {
		this.requester = requester;
		application = app;
	}

	@Override
	public void onCallbackSuccess(Call call, String response) {
		LogUtils2.verbose(requester.logTag, "requestDeviceDecodeWhiteList end!");
		// The agent must be a DeviceWhiteListCallback, or this cast throws.
		DeviceWhiteListCallback agent = (DeviceWhiteListCallback) requester.agent;
		agent.applyDeviceWhiteList(response);
		// When nothing is registered, the list is still applied for this session but is not saved.
		StoreHost protocol = ServiceRegistry.get(StoreHost.class);
		if (protocol != null) {
			((HotfixStorage) protocol).put(application, "device_decode_white_list", response);
		} else {
			LogUtils2.info(requester.logTag, "WLCGStoreProtocol is null,do not save this white list");
		}
	}

	@Override
	public void onFail(int code, String message) {
		// The retry is sent at once, with no delay and no network check, using the same url.
		if (requester.retryPolicy.canRetry()) {
			Log.d(requester.logTag, "will retry");
			requester.retryPolicy.increment();
			requester.requestWhiteList(application, requester.url);
			return;
		}
		// Once retries run out, the failure is only logged and no listener is told.
		Log.e(requester.logTag, "requestDeviceDecodeWhiteList fail code=" + code + " msg=" + message);
	}
}

/*
 * Serializes the response payload to JSON for an OnLoadResultListener, or sends the failure code
 * with a constant message.
 */
package app.remoteplugin;

import com.eldanex.bridge.listener.OnLoadResultListener;
import com.eldanex.http.HttpCallBackImpl;
import com.eldanex.http.WLHttpBase;

import plugin.util.PluginHostUtils;

public class ConfigCallback extends HttpCallBackImpl<WLHttpBase> {
	public final OnLoadResultListener l;

	public ConfigCallback(TimeStampSource host, OnLoadResultListener listener) {
		super();
		l = listener;
	}

	@Override
	public void onSuccess(WLHttpBase o) {
		// The second listener argument is always null here; only the JSON string carries the
		// result.
		l.onSuccess(PluginHostUtils.toJson(o.getData()), null);
	}

	@Override
	public void onFail(int code, String message) {
		l.onFailure(code, "接口请求失败");
	}
}

/*
 * Sends the response data to an OnLoadResultListener as JSON on success; on failure it sends the
 * HTTP code with a fixed message.
 */
package app.remoteplugin;

import com.eldanex.bridge.listener.OnLoadResultListener;
import com.eldanex.http.HttpCallBackImpl;
import com.eldanex.http.WLHttpBase;

import plugin.util.PluginHostUtils;

public class ApiCallbackAlt extends HttpCallBackImpl<WLHttpBase> {

	public final OnLoadResultListener l;

	public ApiCallbackAlt(TimeStampSource host, OnLoadResultListener listener) {
		super();
		l = listener;
	}

	@Override
	public void onSuccess(WLHttpBase o) {
		l.onSuccess(PluginHostUtils.toJson(o.getData()), null);
	}

	@Override
	public void onFail(int code, String message) {
		// Callers see the same fixed message for every failure; the message argument is not
		// forwarded.
		l.onFailure(code, "接口请求失败");
	}
}

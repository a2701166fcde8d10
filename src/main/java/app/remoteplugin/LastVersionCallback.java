/*
 * Adapts an HTTP callback to a ResutCallBackListener: on success the response's data is serialized
 * to JSON and passed to succes, and on failure the status code is forwarded with a fixed message.
 */
package app.remoteplugin;

import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.http.HttpCallBackImpl;
import com.eldanex.http.WLHttpBase;

import plugin.util.PluginHostUtils;

public class LastVersionCallback extends HttpCallBackImpl<WLHttpBase> {

    public final ResutCallBackListener listener;

    public LastVersionCallback(TimeStampSource context, ResutCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(WLHttpBase data) {
        listener.succes(PluginHostUtils.toJson(data.getData()));
    }

    @Override
    public void onFail(int statusCode, String error) {
        // The server's error text is dropped, so only statusCode reaches the listener.
        listener.error(statusCode, "getLaseVersion error");
    }
}

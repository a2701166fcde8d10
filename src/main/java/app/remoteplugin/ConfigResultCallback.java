/*
 * Adapts an HTTP config response to a ResutCallBackListener. On success the response data is
 * turned into JSON and passed on. On failure only the code is forwarded, with a fixed "getConfig
 * error" message in place of the server's text.
 */
package app.remoteplugin;

import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.http.HttpCallBackImpl;
import com.eldanex.http.WLHttpBase;

import plugin.util.PluginHostUtils;

public class ConfigResultCallback extends HttpCallBackImpl<WLHttpBase> {

    public final ResutCallBackListener listener;

    public ConfigResultCallback(TimeStampSource tokenHolder, ResutCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(WLHttpBase result) {
        listener.succes(PluginHostUtils.toJson(result.getData()));
    }

    @Override
    public void onFail(int code, String message) {
        listener.error(code,"getConfig error");
    }
}

/*
 * Receives the result of an HTTP call and only logs it under the owning module's tag: failures
 * with their code and message at warning level, success at debug level.
 */
package app.remoteplugin;

import android.util.Log;

import com.eldanex.http.HttpCallBackImpl;
import com.eldanex.http.WLHttpBase;

import plugin.util.LogUtils2;

public class PluginActionCallback extends HttpCallBackImpl<WLHttpBase> {
    public final HttpModule owner;

    public PluginActionCallback(HttpModule owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String msg) {
        Log.w(owner.logTag,"sendPluginAction2Server fail,code:"+code+",msg:"+msg);
    }

    @Override
    public void onSuccess(WLHttpBase wlHttpBase) {
        LogUtils2.debug(owner.logTag,"sendPluginAction2Server success");
    }
}

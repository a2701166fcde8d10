/*
 * Holds a callback, an OkHttp Call and a response body, and when run passes the call and body to
 * the callback's success method; as a Runnable it can be handed to HttpUtils.runOnMain.
 */
package app.http;

import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

public class InstallResultSink implements Runnable {
    public final Call call;
    public final ResponseSuccessFulCallback callback;
    public final String result;

    public InstallResultSink(ResponseSuccessFulCallback callback, Call call, String body) {
        this.callback = callback;
        this.call = call;
        this.result = body;
    }

    @Override
    public void run() {
        callback.onCallbackSuccess(call, result);
    }
}

package app.http;

import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

/**
 * Hands a successful response body to its callback on the main thread.
 */
public class CallbackRunnable implements Runnable {
    public final ResponseSuccessFulCallback callback;
    public final Call call;
    public final String result;

    public CallbackRunnable(ResponseSuccessFulCallback callback, Call call, String result) {
        this.callback = callback;
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onCallbackSuccess(call, result);
    }
}

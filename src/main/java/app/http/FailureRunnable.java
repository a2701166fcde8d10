/*
 * Holds a failure code and message and passes them to ResponseSuccessFulCallback.onFail when run,
 * so the report can be handed to another thread as a Runnable.
 */
package app.http;

import com.eldanex.http.ResponseSuccessFulCallback;

public class FailureRunnable implements Runnable {
    public final int code;
    public final String message;
    public final ResponseSuccessFulCallback callback;

    public FailureRunnable(ResponseSuccessFulCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The callback is not null-checked and must be non-null.
        callback.onFail(code, message);
    }
}

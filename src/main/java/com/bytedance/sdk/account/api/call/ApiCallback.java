package com.bytedance.sdk.account.api.call;

/**
 * The answer side of an account API call: onResult when the call succeeded, onError when it
 * failed. Once cancelled, the callback hears nothing more.
 */
public abstract class ApiCallback<T extends AccountApiCall> {
    private volatile boolean cancelled;

    public abstract void onResult(T call, int errorCode);

    public abstract void onError(T call);

    public void cancel() {
        cancelled = true;
    }

    /** Hands the call's answer on, unless cancelled. */
    public void dispatch(T call) {
        if (cancelled) {
            return;
        }
        if (call.success) {
            onResult(call, call.g);
        } else {
            onError(call);
        }
    }
}

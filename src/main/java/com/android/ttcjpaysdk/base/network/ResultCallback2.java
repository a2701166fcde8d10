package com.android.ttcjpaysdk.base.network;

/**
 * Failures arrive as a string code and message, not as an exception.
 */
public interface ResultCallback2<T> {
    void onSuccess(T t);

    void onError(String code, String message);
}

package com.android.ttcjpaysdk.base.network;

/**
 * The answer to one cashier server request: the parsed response, or an error code and message.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(String code, String msg);
}

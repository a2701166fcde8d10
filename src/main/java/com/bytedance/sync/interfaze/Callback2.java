package com.bytedance.sync.interfaze;

/** The outcome of an asynchronous sync call. */
public interface Callback2<T> {
    void onSuccess(T result);

    void onFailure(String message);
}

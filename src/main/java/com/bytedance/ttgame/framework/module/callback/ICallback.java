package com.bytedance.ttgame.framework.module.callback;

/**
 * Result of an asynchronous call: one of the two methods is called once.
 */
public interface ICallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}

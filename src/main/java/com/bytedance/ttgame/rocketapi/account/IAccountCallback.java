package com.bytedance.ttgame.rocketapi.account;

/**
 * Result of an account call: one of the two methods is called once.
 */
public interface IAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}

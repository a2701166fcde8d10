package com.bytedance.ttgame.rocketapi.account;

/**
 * Result of a channel's extra account step: one of the two methods is called once.
 */
public interface IExtraAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}

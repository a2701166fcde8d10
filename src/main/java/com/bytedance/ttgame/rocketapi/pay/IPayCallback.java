package com.bytedance.ttgame.rocketapi.pay;

/**
 * Result of a pay or goods call: one of the two methods is called once.
 */
public interface IPayCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}

package com.bytedance.ttgame.module.rn.api.model;

/**
 * Outcome of an HTTP request made for RN: the body, a failure text, or an exception message.
 */
public interface CommonHttpRequestListener {
    void onSuccess(String response);

    void onFail(String err);

    void onError(String message);
}

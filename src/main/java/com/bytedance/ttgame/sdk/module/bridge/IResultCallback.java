package com.bytedance.ttgame.sdk.module.bridge;

/**
 * Receives the result map of a bridge call made from an RN page.
 */
public interface IResultCallback {
    void onSuccess(Object result);

    void onFailed(Object result);
}

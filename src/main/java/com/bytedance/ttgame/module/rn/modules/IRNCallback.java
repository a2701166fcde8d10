package com.bytedance.ttgame.module.rn.modules;

/**
 * Answer of an RN module helper: the module settles its promise with it.
 */
public interface IRNCallback {
    void onSuccess(Object result);

    void onError(String errorCode, String errorMessage);
}

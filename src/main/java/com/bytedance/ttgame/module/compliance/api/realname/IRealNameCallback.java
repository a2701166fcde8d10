package com.bytedance.ttgame.module.compliance.api.realname;

/**
 * Result of a real-name verification that carries a payload (verifyWithUI, secondVerify). Not the
 * same type as callback.IRealNameCallback, which reports only a GSDKError.
 */
public interface IRealNameCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}

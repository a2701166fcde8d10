package com.bytedance.ttgame.rocketapi.callback;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of the emulator check: the verdict and a description, or the error.
 */
public interface IEmulatorCallback<T> {
    void onSuccess(T result, String desc);

    void onFailed(GSDKError error);
}

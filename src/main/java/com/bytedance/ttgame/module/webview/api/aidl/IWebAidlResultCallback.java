package com.bytedance.ttgame.module.webview.api.aidl;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of a web bridge call: the action with its result, or with its error.
 */
public interface IWebAidlResultCallback {

    void onError(String action, GSDKError error);

    void onResult(String action, Object result);
}

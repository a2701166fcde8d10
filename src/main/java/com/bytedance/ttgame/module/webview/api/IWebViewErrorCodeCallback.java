package com.bytedance.ttgame.module.webview.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Receives the error a web page reports.
 */
public interface IWebViewErrorCodeCallback {

    void onErrorResponse(GSDKError err);
}

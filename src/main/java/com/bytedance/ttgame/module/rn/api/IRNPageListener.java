package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.HashMap;

/**
 * Events of one RN page opened by the engine: window and page creation, failure, network error,
 * close and the page's messages to the game.
 */
public interface IRNPageListener {
    void onWindowCreated(String windowId);

    void onPageCreated();

    void onFailed(String msg);

    void onNetworkError(GSDKError gsdkError);

    void onClose(String type, String param);

    void onMessage(String type, String action, HashMap<String, Object> params, String requestId);
}

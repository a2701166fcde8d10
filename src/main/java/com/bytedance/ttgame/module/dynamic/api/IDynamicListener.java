package com.bytedance.ttgame.module.dynamic.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;

import java.util.HashMap;

/**
 * Events of a dynamic RN page: window and page creation, failure, degrade, error and messages.
 */
public interface IDynamicListener {

    void onDegrade(HashMap<String, Object> data);

    void onError(GSDKError error);

    void onFailed(String message);

    void onMessage(UnityMessage message);

    void onPageCreated();

    void onWindowCreated(String id);
}

package com.bytedance.ttgame.module.rn.listener;

import java.util.HashMap;

/**
 * Told how opening an RN page went: a window created, a full page created, a failure, the page's
 * messages and its closing.
 */
public interface GumihoPageListener {
    void onWindowCreated(String windowId);

    void onPageCreated();

    void onFailed(String errorCode);

    void onMessage(String event, String payload, HashMap<String, Object> extras, String windowId);

    void onClose(String windowId, String inGameId);
}

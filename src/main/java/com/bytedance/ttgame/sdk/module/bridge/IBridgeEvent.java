package com.bytedance.ttgame.sdk.module.bridge;

import java.util.HashMap;

/**
 * Carries a bridge's event to the page.
 */
public interface IBridgeEvent {
    void sendMessage(String event, HashMap params);
}

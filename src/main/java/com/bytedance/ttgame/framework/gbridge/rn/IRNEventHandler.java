package com.bytedance.ttgame.framework.gbridge.rn;

import java.util.HashMap;

/**
 * Receives the bridge's events for the React Native side.
 */
public interface IRNEventHandler {
    void sendMessage(String eventName, HashMap eventMap);
}

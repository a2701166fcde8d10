package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.rn.RNBridgeManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The game-facing bridge: modules register under their tunnel (several may share one), and each
 * tunnel declares the events it sends. Events of the React Native tunnel go to React Native; the
 * game engine that calls the other modules and receives their events is the host, which this
 * build has not, so those are logged.
 */
public final class GBridgeManager {
    private static final String TAG = "GBridgeManager";
    private static final Map<String, List<IBridgeModule>> MODULES = new HashMap<>();
    private static final Map<String, Set<String>> EVENTS = new HashMap<>();

    private GBridgeManager() {
    }

    /** A null module (an optional one that is absent) is skipped. */
    public static synchronized void registerModule(IBridgeModule module) {
        if (module == null) {
            return;
        }
        List<IBridgeModule> modules = MODULES.get(module.getBridgeTunnel());
        if (modules == null) {
            modules = new ArrayList<>();
            MODULES.put(module.getBridgeTunnel(), modules);
        }
        modules.add(module);
    }

    public static synchronized void registerEvent(String tunnel, String eventName) {
        Set<String> events = EVENTS.get(tunnel);
        if (events == null) {
            events = new HashSet<>();
            EVENTS.put(tunnel, events);
        }
        events.add(eventName);
    }

    /** Sends an event the tunnel registered; others are dropped. */
    public static synchronized void sendEvent(String tunnel, String eventName, JSONObject data) {
        Set<String> events = EVENTS.get(tunnel);
        if (events == null || !events.contains(eventName)) {
            SdkLog.w(TAG, "event not registered: " + tunnel + "/" + eventName);
            return;
        }
        if (!RNBridgeManager.sendEvent(tunnel, eventName, data)) {
            SdkLog.i(TAG, "event " + tunnel + "/" + eventName + ": " + data);
        }
    }
}

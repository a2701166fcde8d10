// Stand-in for the plugin framework (host, not served): no plugin source is reachable from this
// device, so a fetch reports failure and nothing gets installed or loaded.
package com.volcengine.zeus;

import android.app.Application;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Zeus {
    public static final int STATE_DOWNLOAD_FAILED = 4;
    public static final int STATE_LOAD_FAILED = 10;

    private static final List<ZeusPluginStateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, Plugin> LOADED = new ConcurrentHashMap<>();
    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }

    public static Application getApplication() {
        return application;
    }

    public static void registerPluginStateListener(ZeusPluginStateListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterPluginStateListener(ZeusPluginStateListener listener) {
        LISTENERS.remove(listener);
    }

    /** Nothing was downloaded, so nothing is installed. */
    public static void installFromDownloadDir() {
    }

    /** No plugin source: the download fails. */
    public static void fetchPlugin(String packageName) {
        notifyState(packageName, STATE_DOWNLOAD_FAILED, "no plugin source");
    }

    public static boolean isPluginInstalled(String packageName) {
        return false;
    }

    public static boolean isPluginLoaded(String packageName) {
        return LOADED.containsKey(packageName);
    }

    /** Only installed plugins load; none is. */
    public static boolean loadPlugin(String packageName) {
        if (!isPluginInstalled(packageName)) {
            notifyState(packageName, STATE_LOAD_FAILED, "not installed");
            return false;
        }
        return true;
    }

    public static Plugin getPlugin(String packageName) {
        return LOADED.get(packageName);
    }

    private static void notifyState(String packageName, int state, Object... args) {
        for (ZeusPluginStateListener listener : LISTENERS) {
            listener.onPluginStateChange(packageName, state, args);
        }
    }
}

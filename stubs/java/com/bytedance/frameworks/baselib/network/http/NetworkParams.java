// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http;

import com.bytedance.frameworks.baselib.network.http.e.b;
import java.util.Map;

/** Holds the app's API hook and applies it to requests. */
public class NetworkParams {
    /** Hears how each API request ended (error is null on success). */
    public interface MonitorProcessHook {
        void onApiResult(String url, long costMillis, Throwable error);
    }

    private static volatile b apiProcessHook;
    private static volatile MonitorProcessHook monitorProcessHook;

    public static void setApiProcessHook(b hook) {
        apiProcessHook = hook;
    }

    public static void setMonitorProcessHook(MonitorProcessHook hook) {
        monitorProcessHook = hook;
    }

    public static void putCommonParams(Map<String, String> params, boolean isApi) {
        b hook = apiProcessHook;
        if (hook != null && params != null) {
            hook.putCommonParams(params, isApi);
        }
    }

    public static String addCommonParams(String url, boolean isApi) {
        b hook = apiProcessHook;
        return hook == null ? url : hook.addCommonParams(url, isApi);
    }

    public static void onApiOk(String url, long startTime, a_2 info) {
        b hook = apiProcessHook;
        if (hook != null) {
            hook.handleApiOk(url, startTime, info);
        }
        MonitorProcessHook monitor = monitorProcessHook;
        if (monitor != null) {
            monitor.onApiResult(url, System.currentTimeMillis() - startTime, null);
        }
    }

    public static void onApiError(String url, Throwable e, long startTime, a_2 info) {
        b hook = apiProcessHook;
        if (hook != null) {
            hook.handleApiError(url, e, startTime, info);
        }
        MonitorProcessHook monitor = monitorProcessHook;
        if (monitor != null) {
            monitor.onApiResult(url, System.currentTimeMillis() - startTime, e);
        }
    }
}

package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the SDK monitor: one monitor (k) per SDK aid. An SDK sets its settings and report
 * addresses, then inits its monitor with a header and common params; events recorded before the
 * init are kept and sent after it.
 */
public class SDKMonitorUtils {
    private static final Map<String, k> sMonitors = new ConcurrentHashMap<>();

    /** The monitor of the given aid. */
    public static k a(String aid) {
        k monitor = sMonitors.get(aid);
        if (monitor == null) {
            synchronized (sMonitors) {
                monitor = sMonitors.get(aid);
                if (monitor == null) {
                    monitor = new k(aid);
                    sMonitors.put(aid, monitor);
                }
            }
        }
        return monitor;
    }

    /** Sets the addresses the monitor's settings are read from. */
    public static void a(String aid, List<String> configUrls) {
        a(aid).a(configUrls);
    }

    /** Sets the addresses events are sent to, tried in order. */
    public static void c(String aid, List<String> reportUrls) {
        a(aid).b(reportUrls);
    }

    public static void a(Context context, String aid, JSONObject header, k.c commonParams) {
        a(aid).a(context, header, commonParams);
    }
}

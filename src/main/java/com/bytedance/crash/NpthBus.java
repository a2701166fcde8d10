/*
 * Holds the reporter's process-wide values in static fields. init, called from Npth.init, stores
 * the context and host params, while the config, start time and session id are fixed at class
 * load, so they are the same for every report of one process run.
 */
package com.bytedance.crash;

import android.content.Context;

import com.bytedance.crash.runtime.ConfigManager;

import java.util.UUID;

/** Process-wide state of the crash reporter: context, host params, config and session. */
public class NpthBus {
    private static Context sContext;
    private static ICommonParams sCommonParams;
    private static final ConfigManager sConfigManager = new ConfigManager();
    private static final long sAppStartTime = System.currentTimeMillis();
    private static final String sSessionId = UUID.randomUUID().toString();

    static void init(Context context, ICommonParams params) {
        // Prefers the application context so that no shorter-lived context is held. It falls back
        // to the given context, which may be null, when there is no application context.
        sContext = context == null || context.getApplicationContext() == null ? context : context.getApplicationContext();
        sCommonParams = params;
    }

    /** The application context. */
    public static Context k() {
        return sContext;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static ICommonParams getCommonParams() {
        return sCommonParams;
    }

    public static ConfigManager getConfigManager() {
        return sConfigManager;
    }

    public static long getAppStartTime() {
        return sAppStartTime;
    }

    public static String getSessionId() {
        return sSessionId;
    }
}

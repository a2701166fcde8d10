// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.common.applog;

/** Lets the device-register side read what the analytics config holds. */
public final class AppLogAccess {
    private AppLogAccess() {
    }

    public static String channel() {
        TeaConfig config = AppLog.config;
        return config == null ? "" : config.appContext.getChannel();
    }
}

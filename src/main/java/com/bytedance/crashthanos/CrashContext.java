/*
 * Holds the crash guard's context, config, callback registry and version info in static fields,
 * set by package-private setters and readable by anyone. The registry is created once at class
 * load; the other fields stay null or zero until their setters run.
 */
package com.bytedance.crashthanos;

import android.app.Application;
import android.content.Context;
import android.os.Process;

/** Process-wide state of the crash guard. */
public final class CrashContext {
    private static Context sContext;
    private static CrashReportConfig sConfig;
    private static final CrashCallbackRegistry sRegistry = new CrashCallbackRegistry();
    private static int sAid;
    private static String sVersion;

    private CrashContext() {
    }

    static void setContext(Context context) {
        // A null context is ignored, so any context stored earlier is kept.
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    static void setConfig(CrashReportConfig config) {
        sConfig = config;
    }

    static void setVersionInfo(int aid, String version) {
        sAid = aid;
        sVersion = version;
    }

    public static Context getContext() {
        return sContext;
    }

    public static CrashReportConfig getConfig() {
        return sConfig;
    }

    public static CrashCallbackRegistry getRegistry() {
        return sRegistry;
    }

    public static int getAid() {
        return sAid;
    }

    public static String getVersion() {
        return sVersion;
    }

    /** The process name, made safe for use in a file name. */
    public static String getName() {
        String name = Application.getProcessName();
        if (name == null) {
            name = String.valueOf(Process.myPid());
        }
        // Colons become underscores, so a secondary process named "app:push" gives "app_push".
        // When no name is known, the pid is used instead.
        return name.replace(':', '_');
    }
}

package com.bytedance.apm;

/** The APM's process-wide state: its context, whether it runs and whether it is in debug mode. */
public final class ApmConfig {
    private static volatile boolean sDebugMode;

    private ApmConfig() {
    }

    public static android.content.Context getContext() {
        return a_2.a().getContext();
    }

    /** Whether the APM has been started. */
    public static boolean isEnabled() {
        return a_2.a().isStarted();
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static boolean isDebug() {
        return sDebugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }
}

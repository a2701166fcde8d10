/*
 * Keeps, in static volatile fields, the context the rest of the library reads and the host's
 * listener for whether the app is in the background; each setter overwrites the field and each
 * getter returns it.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;

/** The library's process-wide state: the app's context and what the host hands in. */
public class GlobalInfo {
    public interface AppStatusChangeListener {
        boolean isAppInBackground();
    }

    private static volatile Context context;
    private static volatile AppStatusChangeListener appStatusChangeListener;

    public static void setContext(Context value) {
        // Prefers the application context so the static field does not keep an activity alive, and
        // falls back to the given context where that is null; a null value throws here.
        context = value.getApplicationContext() == null ? value : value.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAppStatusChangeListener(AppStatusChangeListener listener) {
        appStatusChangeListener = listener;
    }

    public static AppStatusChangeListener getAppStatusChangeListener() {
        return appStatusChangeListener;
    }

    public static String getSdkVersion() {
        return "1.0.0";
    }
}

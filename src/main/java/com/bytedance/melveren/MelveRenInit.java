package com.bytedance.melveren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.e.b;

/**
 * Start of the network library. Its Cronet kernel is a native library; where it is not packed
 * with the app the kernel stays off and requests go through the Java network stack.
 */
public final class MelveRenInit {
    private static final String TAG = "MelveRenInit";
    private static volatile boolean sInit;
    private static volatile boolean sCronetReady;
    private static volatile Context sContext;
    private static volatile Object sMonitorHook;
    private static volatile Activity sResumedActivity;

    private MelveRenInit() {
    }

    /** Inits once: the host's API hook goes to the network stack; the monitor hook is kept. */
    public static synchronized void tryInitMelveRen(Context context, Application application, b apiProcessHook,
                                                    Object monitorHook, Object extra, boolean mainProcess) {
        if (sInit) {
            return;
        }
        sContext = context != null ? context : application;
        NetworkParams.setApiProcessHook(apiProcessHook);
        sMonitorHook = monitorHook;
        if (monitorHook instanceof NetworkParams.MonitorProcessHook) {
            NetworkParams.setMonitorProcessHook((NetworkParams.MonitorProcessHook) monitorHook);
        }
        sInit = true;
    }

    /** Loads the Cronet kernel now rather than on the first request; returns whether it is up. */
    public static synchronized boolean forceInitCronetKernel() {
        if (!sCronetReady) {
            try {
                System.loadLibrary("sscronet");
                sCronetReady = true;
            } catch (Throwable e) {
                Log.w(TAG, "cronet kernel not available, using the Java network stack", e);
            }
        }
        return sCronetReady;
    }

    public static void onActivityResume(Activity activity) {
        sResumedActivity = activity;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static boolean isCronetReady() {
        return sCronetReady;
    }
}

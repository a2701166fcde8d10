package com.bytedance.apm6.foundation.context;

import android.app.Application;
import android.content.Context;

import com.bytedance.apm.ApmConfig;

/** The APM's view of the app: its context, system services and whether this is the main process. */
public final class AppContext2 {
    private AppContext2() {
    }

    public static Object getSystemService(String name) {
        Context context = ApmConfig.getContext();
        return context == null ? null : context.getSystemService(name);
    }

    public static boolean isMainProcess() {
        Context context = ApmConfig.getContext();
        String process = Application.getProcessName();
        return context == null || process == null || process.equals(context.getPackageName());
    }
}

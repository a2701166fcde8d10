package com.bytedance.ttgame.module.apimonitor;

import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

/**
 * Records entry into and exit from a service method (onApi*) and from its Proxy__ wrapper
 * (onProxyApi*). Each record names the component string, the interface, the implementation
 * class, the method, its parameter types and its return type; in debug mode it is logged.
 */
public class ModuleApiMonitor {
    private static final String TAG = "ModuleApiMonitor";

    public void onApiEnter(String component, String api, String impl, String method, String[] params, String returnType) {
        record("enter", component, impl, method);
    }

    public void onApiExit(String component, String api, String impl, String method, String[] params, String returnType) {
        record("exit", component, impl, method);
    }

    public void onProxyApiEnter(String component, String api, String impl, String method, String[] params, String returnType) {
        record("proxy enter", component, impl, method);
    }

    public void onProxyApiExit(String component, String api, String impl, String method, String[] params, String returnType) {
        record("proxy exit", component, impl, method);
    }

    private void record(String event, String component, String impl, String method) {
        if (ModuleManager.INSTANCE.isDebug()) {
            Log.v(TAG, event + " " + component + " " + impl + "." + method);
        }
    }
}

// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge;

import android.content.Context;

import com.bytedance.sdk.bridge.model.BridgeMonitorInfo;

/** Process-wide bridge state: settings, application context, monitor listener. */
public class BridgeEnv {
    public static final BridgeEnv INSTANCE = new BridgeEnv();

    private volatile IBridgeContext bridgeContext;
    private volatile Context applicationContext;
    private volatile MonitorListener monitorListener;

    public static BridgeEnv getInstance() {
        return INSTANCE;
    }

    public IBridgeContext getBridgeContext() {
        return bridgeContext;
    }

    public void setBridgeContext(IBridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
    }

    public boolean isCompatible() {
        IBridgeContext context = bridgeContext;
        return context != null && context.isCompatibilityMode();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public MonitorListener getMonitorListener() {
        return monitorListener;
    }

    public void setMonitorListener(MonitorListener listener) {
        this.monitorListener = listener;
    }

    public interface MonitorListener {
        void report(BridgeMonitorInfo info);
    }
}

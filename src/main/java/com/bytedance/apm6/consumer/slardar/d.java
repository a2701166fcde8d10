package com.bytedance.apm6.consumer.slardar;

/** The APM's report consumer; c() sends what is waiting now. */
public final class d {
    private static final d sInstance = new d();

    private d() {
    }

    public static d a() {
        return sInstance;
    }

    public void c() {
        com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils.a("apm").a();
    }
}

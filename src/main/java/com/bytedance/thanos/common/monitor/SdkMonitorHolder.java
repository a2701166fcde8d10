/*
 * Lazily creates and caches one monitor object for the process from SDKMonitorUtils, using the
 * fixed SDK monitor app id, and returns the cached object on later calls.
 */
package com.bytedance.thanos.common.monitor;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.framwork.core.sdkmonitor.k;
import com.bytedance.thanos.common.constant.ThanosConstants;

/**
 * 统一sdkMonitor管理工具
 */
public class SdkMonitorHolder {


    private static k sdkMonitor;

    /**
     * 获取当前进程的sdkmonitor单例对象
     */
    public static k getSdkMonitor() {
        if (sdkMonitor == null) {
            sdkMonitor = SDKMonitorUtils.a(String.valueOf(ThanosConstants.SDK_MONITOR_APP_ID));
        }
        return sdkMonitor;
    }
}

package com.bytedance.thanos.hotupdate.util;

import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;

import java.util.ArrayList;

/**
 * Runs inside the hot update's class loader (ActivityThreadHelper loads it through that loader):
 * answers from the hot-update APK's package info as that loader sees it.
 */
public class NewClassLoaderUtils {

    /** The hot-update APK's providers that run in this process; empty where there are none. */
    public static ArrayList<ProviderInfo> getCurrentProcessProviders() {
        ArrayList<ProviderInfo> result = new ArrayList<>();
        PackageInfo packageInfo = HotUpdatePackageUtils.getHotUpdatePackageInfo();
        if (packageInfo == null || packageInfo.providers == null) {
            return result;
        }
        String current = AppEnvironment.getProcessName();
        for (ProviderInfo provider : packageInfo.providers) {
            if (TextUtils.equals(HotUpdatePackageUtils.getProcessName(provider), current)) {
                result.add(provider);
            }
        }
        return result;
    }
}

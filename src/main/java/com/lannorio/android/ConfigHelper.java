/*
 * Reads one meta-data value from the application element of this package's manifest and returns it
 * as a string.
 */
package com.lannorio.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 有关获取AndroidManifest.xml中Application节点下的Meta配置信息
 */
public final class ConfigHelper {

    /**
     * 获取在Manifest中配置的指定Key
     * @param context Context 用于取得名称空间
     * @param key String 查询的Key值
     */
    public static String getConfig(Context context, String key) {
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = null;
            appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle aBundle = appInfo.metaData;
            // Absent key or no meta-data gives an empty string, a key with a null value gives
            // null, otherwise toString, so an integer 5 returns "5".
            if (aBundle != null && aBundle.containsKey(key)) {
                Object object = aBundle.get(key);
                if (object != null) {
                    return object.toString();
                }
                return null;
            } else {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after NameNotFoundException, returning the same empty string as an absent
        // key.
        return "";
    }
}

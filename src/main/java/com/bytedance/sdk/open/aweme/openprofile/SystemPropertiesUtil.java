/*
 * Reads Android system properties through reflection on android.os.SystemProperties, with
 * getIntProperty parsing the text that getProperty returns.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 系统属性访问工具类。
 */
public class SystemPropertiesUtil {
    private static final String TAG = "SystemPropertiesUtil";

    private SystemPropertiesUtil() {
        // 不允许创建实例。
    }

    /**
     * Surrounding spaces are trimmed first; any text that doesn't parse as an int, including the
     * empty string getProperty returns on failure, yields defaultValue.
     */
    public static int getIntProperty(String key, int defaultValue) {
        int value = defaultValue;
        try {
            String vStr = getProperty(key).trim();
            value = Integer.parseInt(vStr);
        } catch (NumberFormatException e) {
            // 无法解析时返回默认值
        }
        return value;
    }

    /**
     * The static get method is looked up and invoked by name; any reflection failure is logged and
     * leaves the empty default.
     */
    public static String getProperty(String key) {
        String prop = "";
        try {
            @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getDeclaredMethod("get", String.class);

            prop = (String) get.invoke(clazz, key);
            Log.d(TAG, "key is:" + key +" prop is: "+prop);
        } catch (Exception e) {
            Log.e(TAG, "read the content of build.prop exception.", e);
        }

        return prop;
    }
}

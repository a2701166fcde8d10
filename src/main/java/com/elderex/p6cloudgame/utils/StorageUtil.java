/*
 * Persists and reads int, float, String, boolean and long values through Android
 * SharedPreferences, split between a per-account store and one shared store. Account-bound methods
 * open the file named STORAGE_KEY plus openSdkId, so openSdkId must be assigned before they are
 * used. While it is null they log an error and write nothing or return the caller's default. The
 * WithoutAccount methods ignore openSdkId and always use the file named by STORAGE_KEY alone. Each
 * write commits with apply(), so later reads see the value at once while the disk write happens in
 * the background.
 */
package com.elderex.p6cloudgame.utils;

import android.content.Context;
import android.text.TextUtils;

public class StorageUtil {
    private static final String LOG_TAG = TagUtil.buildTag("StorageUtil");
    /**
     * Selects the per-account preferences file; for example "42" gives the file "CG_GAME_42". It
     * is public, static and read on every account-bound call, so changing it sends later reads and
     * writes to another file without moving the values already stored.
     */
    public static String openSdkId = null;
    /**
     * Name of the shared file and prefix of every per-account file.
     */
    private static final String STORAGE_KEY = "CG_GAME_";


    /**
     * 存储int值到sharedpreferences.
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public static void savePreferenceInt(Context context, String key, int value) {
        // A null account id leaves no per-account file to write to, so the value is logged and
        // dropped.
        if (openSdkId == null) {
            LogUtil.e(LOG_TAG, String.format("openSdkId is empty, key: %s, value: %d", key, value));
            return;
        }
        // A null context is skipped without logging; unlike the getters, an empty key is not
        // rejected on the write path.
        if (context != null) {
            context
                    .getSharedPreferences(STORAGE_KEY + openSdkId, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(key, value)
                    .apply();
        }
    }

    /**
     * 存储float值到sharedpreferences.
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public static void savePreferenceFloat(Context context, String key, float value) {
        if (openSdkId == null) {
            // The %f format prints six decimals in the log, e.g. 1.5 is logged as 1.500000.
            LogUtil.e(LOG_TAG, String.format("openSdkId is empty, key: %s, value: %f", key, value));
            return;
        }
        if (context != null) {
            context
                    .getSharedPreferences(STORAGE_KEY + openSdkId, Context.MODE_PRIVATE)
                    .edit()
                    .putFloat(key, value)
                    .apply();
        }
    }

    /**
     * 存储string值到sharedpreferences.
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public static void savePreferenceString(Context context, String key, String value) {
        if (openSdkId == null) {
            // On this path the string value itself is written to the error log.
            LogUtil.e(LOG_TAG, String.format("openSdkId is empty, key: %s, value: %s", key, value));
            return;
        }
        if (context != null) {
            context
                    .getSharedPreferences(STORAGE_KEY + openSdkId, Context.MODE_PRIVATE)
                    .edit()
                    .putString(key, value)
                    .apply();
        }
    }

    /**
     * 存储boolean值到sharedpreferences.
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public static void savePreferenceBoolean(Context context, String key, Boolean value) {
        if (openSdkId == null) {
            LogUtil.e(LOG_TAG, String.format("openSdkId is empty, key: %s, value: %b", key, value));
            return;
        }
        // putBoolean takes a primitive, so a null value throws NullPointerException on unboxing
        // once openSdkId and context are both present.
        if (context != null) {
            context
                    .getSharedPreferences(STORAGE_KEY + openSdkId, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(key, value)
                    .apply();
        }
    }

    /**
     * 存储string值到sharedpreferences,不绑定登录账号.
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public static void savePreferenceStringWithoutAccount(Context context, String key, String value) {
        // This is the same shared store read by the WithoutAccount getters, so values written here
        // stay readable after openSdkId changes.
        if (context != null) {
            context
                    .getSharedPreferences(STORAGE_KEY, Context.MODE_PRIVATE)
                    .edit()
                    .putString(key, value)
                    .apply();
        }
    }

    /**
     * 存储boolean值到sharedpreferences,不绑定登录账号.
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public static void savePreferenceBooleanWithoutAccount(Context context, String key, Boolean value) {
        if (context != null) {
            context
                    .getSharedPreferences(STORAGE_KEY, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(key, value)
                    .apply();
        }
    }

    /**
     * 存储long值到sharedpreferences,不绑定登录账号.
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public static void savePreferenceLongWithoutAccount(Context context, String key, long value) {
        // Long values are kept only in the shared store; no account-bound long writer or reader
        // exists beside this pair.
        if (context != null) {
            context
                    .getSharedPreferences(STORAGE_KEY, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(key, value)
                    .apply();
        }
    }

    /**
     * 获取int值,如果不存在返回默认值.
     *
     * @param context      context
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public static int getPreferenceInt(Context context, String key, int defaultValue) {
        // Returning the default instead of throwing means callers can tell a missing account id
        // from a missing key only through this log line.
        if (openSdkId == null) {
            LogUtil.e(LOG_TAG, String.format("openSdkId is empty, key: %s", key));
            return defaultValue;
        }
        // A null or empty key yields the default without opening the file.
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        // A missing key returns defaultValue; a key stored earlier with another type makes getInt
        // throw ClassCastException.
        return context
                .getSharedPreferences(STORAGE_KEY + openSdkId, Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }


    /**
     * 获取float值,如果不存在返回默认值.
     *
     * @param context      context
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public static float getPreferenceFloat(Context context, String key, float defaultValue) {
        if (openSdkId == null) {
            LogUtil.e(LOG_TAG, String.format("openSdkId is empty, key: %s", key));
            return defaultValue;
        }
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        return context
                .getSharedPreferences(STORAGE_KEY + openSdkId, Context.MODE_PRIVATE)
                .getFloat(key, defaultValue);
    }

    /**
     * 获取string值,如果不存在返回默认值.
     *
     * @param context      context
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public static String getPreferenceString(Context context, String key, String defaultValue) {
        if (openSdkId == null) {
            LogUtil.e(LOG_TAG, String.format("openSdkId is empty, key: %s", key));
            return defaultValue;
        }
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        return context
                .getSharedPreferences(STORAGE_KEY + openSdkId, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    /**
     * 获取boolean值,如果不存在返回默认值.
     *
     * @param context      context
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public static Boolean getPreferenceBoolean(Context context, String key, Boolean defaultValue) {
        if (openSdkId == null) {
            LogUtil.e(LOG_TAG, String.format("openSdkId is empty, key: %s", key));
            return defaultValue;
        }
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        // defaultValue is unboxed for getBoolean, so a null default throws NullPointerException
        // whenever the file is actually read.
        return context
                .getSharedPreferences(STORAGE_KEY + openSdkId, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    /**
     * 获取string值,如果不存在返回默认值,不绑定登录账号.
     *
     * @param context      context
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public static String getPreferenceStringWithoutAccount(Context context, String key, String defaultValue) {
        // The shared-store getters skip the openSdkId check, so they work before any account id is
        // set.
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return context
                .getSharedPreferences(STORAGE_KEY, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    /**
     * 获取boolean值,如果不存在返回默认值,不绑定登录账号.
     *
     * @param context      context
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public static Boolean getPreferenceBooleanWithoutAccount(Context context, String key, Boolean defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // As in the account-bound reader, a null defaultValue is unboxed here and throws
        // NullPointerException.
        return context
                .getSharedPreferences(STORAGE_KEY, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    /**
     * 获取Long值,如果不存在返回默认值,不绑定登录账号.
     *
     * @param context      context
     * @param key          key
     * @param defaultValue 默认值
     * @return value
     */
    public static long getPreferenceLongWithoutAccount(Context context, String key, long defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return context
                .getSharedPreferences(STORAGE_KEY, Context.MODE_PRIVATE)
                .getLong(key, defaultValue);
    }
}

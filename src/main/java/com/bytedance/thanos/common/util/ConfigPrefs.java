/*
 * Keeps one lazily created SharedPreferences store, named by CONFIG_SP_NAME and obtained through
 * MultiProcessSharedPreferences.reflectGetSP, and wraps it with typed put, get and remove helpers.
 * Every helper first calls getConfigPreferences, so the store is built on the first access from
 * any helper. Writers use apply(), which updates the in-memory map at once and writes to disk in
 * the background. Each public method first passes its arguments to PatchProxy.proxy, and a
 * non-null result from that call replaces the method's own work.
 */
package com.bytedance.thanos.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.thanos.common.MultiProcessSharedPreferences;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConfigPrefs {
    /**
     * Read by every PatchProxy.proxy call in this class; a method's own body runs only when that
     * call returns null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key under which InstallIdUtils stores the generated install id.
     */
    public static final String INSTALL_ID_KEY = "install_id";
    public static final String UPDATE_TO_OTHER_SERVER_FLAG_KEY = "thanos_update_to_other_server_flag";
    public static final String NEED_UPLOAD_ENTRY_INFOS_KEY = "thanos_hunter_need_to_upload_entry_infos";

    private static final String CONFIG_SP_NAME = "thanos_config_sp";
    /**
     * Volatile so that the double-checked locking below publishes a fully built instance to other
     * threads; without it, a thread could see a non-null reference to a store that is not
     * finished.
     */
    private static volatile SharedPreferences preferences;

    public static SharedPreferences getConfigPreferences() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "8a7a6f94defd3b8fe49d1a616e269724");
        if (result != null) {
            return (SharedPreferences) result.result;
        }
        // The unlocked check skips the monitor once the store exists. The second check inside the
        // lock stops two threads that both saw null from each creating a store.
        if (preferences == null) {
            synchronized (ConfigPrefs.class) {
                if (preferences == null) {
                    preferences = MultiProcessSharedPreferences.
                            reflectGetSP(CONFIG_SP_NAME, Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

    public static void putBoolean2(String key, boolean value) {
        // Booleans are handed to the hook as a Byte: 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "cacf193d98200769cecfcd7b465c08b6") != null) {
            return;
        }
        getConfigPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "83a2da4c5ddd468a8da7071c40cf8b16");
        if (result != null) {
            return (Boolean) result.result;
        }
        return getConfigPreferences().getBoolean(key, defValue);
    }

    public static void putInt2(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, null, changeQuickRedirect, true,
                "7121eac377a286fadda1250e177deb4b") != null) {
            return;
        }
        getConfigPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt2(String key, int defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, null, changeQuickRedirect,
                true, "3000ed148b069e073d5b16cede36fbb2");
        if (result != null) {
            return (Integer) result.result;
        }
        return getConfigPreferences().getInt(key, defValue);
    }

    public static void putString2(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true,
                "6f5c43c6dc89ac5bc40a7a68623b0992") != null) {
            return;
        }
        getConfigPreferences().edit().putString(key, value).apply();
    }

    public static String getString2(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true,
                "7d77c4420a3e49e8175218c02dde1a03");
        if (result != null) {
            return (String) result.result;
        }
        // A missing key reads as the empty string, so callers cannot tell an absent key from one
        // stored as empty.
        return getConfigPreferences().getString(key, "");
    }

    public static void remove2(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true,
                "3552fdc6876e9e33201fb61f025e0976") != null) {
            return;
        }
        getConfigPreferences().edit().remove(key).apply();
    }
}

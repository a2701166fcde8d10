/*
 * A process-wide wrapper around one SharedPreferences file that holds string and boolean values.
 * getInstance builds a single instance with double-checked locking, and the constructor opens the
 * file into a static field that every accessor reads. Each accessor tolerates a file that failed
 * to open or an empty key: writes then do nothing, and reads return the caller's default, or
 * false. Writes go through apply, so they reach disk asynchronously.
 */
package com.bytedance.ug.sdk.deeplink.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PrefsStore {

    public static ChangeQuickRedirect patchRedirect;
    private static final String prefsName = "zlink_sdk_sp.prefs";
    /**
     * Stays null when the constructor got a null context or an empty name, or when
     * getSharedPreferences threw; each accessor checks it before use.
     */
    private static SharedPreferences prefs;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile PrefsStore instance;

    private PrefsStore(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            try {
                prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the default file named by prefsName.
     */
    public static PrefsStore getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "223eedb9aef9d169b1c6ab32b6af8f31");
        if (result != null) {
            return (PrefsStore) result.result;
        }
        return getInstance(context, prefsName);
    }

    /**
     * Only the first call's context and name decide which file is opened. Later calls get the same
     * instance whatever name they pass, so getInstance(ctx, "other") after getInstance(ctx) still
     * reads the default file.
     */
    public static PrefsStore getInstance(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, "fec4713eb6223de3890854066a185b56");
        if (result != null) {
            return (PrefsStore) result.result;
        }
        if (null == instance) {
            synchronized (PrefsStore.class) {
                if (null == instance) {
                    instance = new PrefsStore(context, name);
                }
            }
        }
        return instance;
    }

    /**
     * apply queues the write without waiting for disk, so a read on the same instance sees the new
     * value at once, while the file is written later.
     */
    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false, "4a976a5390ea2b360314b799aabad7d3") != null) {
            return;
        }
        if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(key, value);
            edit.apply();
        }
    }

    public String getString(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, patchRedirect, false, "641e4b34a8377845f4143242046c0fe0");
        if (result != null) {
            return (String) result.result;
        }
        if (prefs != null && !TextUtils.isEmpty(key)) {
            return prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "8293679fdeed8607bd5a79fa9f1777a8") != null) {
            return;
        }
        if (prefs != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(key, value);
            edit.apply();
        }
    }

    /**
     * Behaves like getBoolean(key, false).
     */
    public boolean getBoolean(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "7d1a2bb5ac425b9939bd60f4e8dfc86d");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (prefs != null && !TextUtils.isEmpty(key)) {
            return prefs.getBoolean(key, false);
        }
        return false;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "02a3fe5ad8225a0e83c2a75464b1a194");
        if (result != null) {
            return (Boolean) result.result;
        } else if (prefs != null && !TextUtils.isEmpty(key)) {
            return prefs.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }
}

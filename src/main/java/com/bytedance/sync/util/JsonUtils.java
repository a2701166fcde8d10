/*
 * Static helpers put a typed value into a JSONObject, printing and swallowing any JSONException so
 * callers need no try block. On failure the object is left without the new entry.
 */
package com.bytedance.sync.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * A null jsonObject is not guarded; it throws NullPointerException, which is not caught here.
     */
    public static void putString(JSONObject jsonObject, String key, String value) {
        if (PatchProxy.proxy(new Object[]{jsonObject, key, value}, null, patchRedirect, true, "c1f1c79227210159468615f449973adc") != null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is kept as a long, so large values such as epoch milliseconds are stored without
     * narrowing.
     */
    public static void putLong(JSONObject jsonObject, String key, long value) {
        if (PatchProxy.proxy(new Object[]{jsonObject, key, new Long(value)}, null, patchRedirect, true, "d12e7e7662a1c74412d486565d66d34e") != null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putInt(JSONObject jsonObject, String key, int value) {
        if (PatchProxy.proxy(new Object[]{jsonObject, key, new Integer(value)}, null, patchRedirect, true, "fc3501a6112a2bc11e175bb647aab00d") != null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean is boxed as a byte of 1 or 0 only for the patch hook; the JSON value itself is a
     * real boolean.
     */
    public static void putBoolean(JSONObject jsonObject, String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{jsonObject, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "d83a024cef2f01e67e9fb46018e7e380") != null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

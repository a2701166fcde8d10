/*
 * Reads typed values from a React Native ReadableMap passed in from JavaScript without throwing on
 * a missing map or key. Each getter returns a fallback, null for objects and 0 for numbers, when
 * the map is null, the key is null or empty, or the map lacks the key; otherwise it delegates to
 * the matching ReadableMap getter.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RNBridgeMapUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取ReadableMap的String值
     *
     * @param data js环境传入的ReadableMap
     * @param key  对应String的key值
     * @return 获取到String的对应value, 获取失败为null
     */
    public static String getString(ReadableMap data, String key) {
        // A non-null PatchProxy result is cast to the return type and returned in place of the
        // lookup below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "06bd83cf42ae27233315ca916fbc64ac");
        if (result != null) {
            return (String) result.result;
        }
        // The guards run left to right, so hasKey is only called on a non-null map with a
        // non-empty key.
        if (data == null || TextUtils.isEmpty(key) || !data.hasKey(key)) {
            return null;
        }
        // A present key whose value is not a string is left to ReadableMap.getString itself, not
        // handled by this wrapper.
        return data.getString(key);
    }

    /**
     * 获取ReadableMap的子ReadableMap值
     *
     * @param data js环境传入的ReadableMap
     * @param key  对应ReadableMap的key值
     * @return 获取到ReadableMap的对应value, 获取失败为null
     */
    public static ReadableMap getMap(ReadableMap data, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "4eaa4d71d8d07e4707318865ac170a4c");
        if (result != null) {
            return (ReadableMap) result.result;
        }
        if (data == null || TextUtils.isEmpty(key) || !data.hasKey(key)) {
            return null;
        }
        // The nested map is returned straight from getMap, so further reads on it can use these
        // same helpers.
        return data.getMap(key);
    }

    /**
     * 获取ReadableMap的Array值
     *
     * @param data js环境传入的ReadableMap
     * @param key  对应Array的key值
     * @return 获取到Array的对应value, 获取失败为null
     */
    public static ReadableArray getArray(ReadableMap data, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "c6648589474c8fa7d46c93c90d9fceb8");
        if (result != null) {
            return (ReadableArray) result.result;
        }
        if (data == null || TextUtils.isEmpty(key) || !data.hasKey(key)) {
            return null;
        }
        return data.getArray(key);
    }

    /**
     * 获取ReadableMap的Int值
     *
     * @param data js环境传入的ReadableMap
     * @param key  对应Int的key值
     * @return 获取到int的对应value, 获取失败为0
     */
    public static int getInt(ReadableMap data, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "76d10fea221a21849de65ccc2a266a70");
        if (result != null) {
            return (Integer) result.result;
        }
        if (data == null || TextUtils.isEmpty(key) || !data.hasKey(key)) {
            // An absent key and a stored 0 both yield 0, so callers that must tell them apart need
            // to call hasKey themselves.
            return 0;
        }
        // ReadableMap.getInt decides how a non-integer number or a non-number value is treated.
        return data.getInt(key);
    }

    /**
     * 获取ReadableMap的Double值
     *
     * @param data js环境传入的ReadableMap
     * @param key  对应Double的key值
     * @return 获取到Double的对应value, 获取失败为0
     */
    public static double getDouble(ReadableMap data, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "261d40c4099b0b9db9f28fc120e825a5");
        if (result != null) {
            return (Double) result.result;
        }
        if (data == null || TextUtils.isEmpty(key) || !data.hasKey(key)) {
            // The int literal 0 widens to 0.0, again indistinguishable from a stored zero.
            return 0;
        }
        return data.getDouble(key);
    }
}

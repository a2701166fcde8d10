/*
 * Wraps one shared Gson instance for turning objects into JSON and parsing JSON from strings or
 * streams, either by class or by reflective Type. Each method first calls PatchProxy.proxy and, if
 * that returns a non-null result, returns it in place of its own body. The parse methods print the
 * stack trace and return null on the failures they catch, so a null return can mean either a JSON
 * null or a failed parse.
 */
package com.bytedance.cloudplay.gamesdk.api.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class GsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * LONG_OR_DOUBLE makes numbers parsed into Object, Map or List slots come back as Long for
     * integral text and as Double otherwise, so 7 gives 7L and 7.5 gives 7.5, instead of Gson's
     * default of Double for both.
     */
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static String toJson(Object src) {
        PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[]{src}, (Object)null, changeQuickRedirect, true, "fd48a496e989f35b333faf376a9bf631");
        if (_robust_ret != null) {
            return (String)_robust_ret.result;
        } else {
            return gson.toJson(src);
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[]{json, classOfT}, (Object)null, changeQuickRedirect, true, "6086691badef0e606012481664e8e989");
        if (_robust_ret != null) {
            return ((T)_robust_ret.result);
        } else {
            try {
                return gson.fromJson(json, classOfT);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static <T> T fromJson(InputStream is, Class<T> classOfT) {
        PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[]{is, classOfT}, (Object)null, changeQuickRedirect, true, "ac82eceb4ece299d33dcf11f3f7a618c");
        if (_robust_ret != null) {
            return ((T)_robust_ret.result);
        } else {
            try {
                JsonReader reader = new JsonReader(new InputStreamReader(is));
                return Primitives.wrap(classOfT).cast(gson.fromJson(reader, classOfT));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static <T> T fromJson(String json, Type type) {
        PatchProxyResult _robust_ret = PatchProxy.proxy(new Object[]{json, type}, (Object)null, changeQuickRedirect, true, "6628e60c5d076a1865e0ae89ce7b96e7");
        if (_robust_ret != null) {
            return ((T)_robust_ret.result);
        } else {
            try {
                return gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

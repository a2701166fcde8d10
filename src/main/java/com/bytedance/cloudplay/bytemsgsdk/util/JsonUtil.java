/*
 * Converts between JSON and Java objects with one shared Gson instance, and turns parse failures
 * into a printed stack trace and a null result instead of an exception. The three fromJson
 * overloads read from a string by class, from a stream by class, or from a string by reflective
 * Type; toJson serializes any object.
 */
package com.bytedance.cloudplay.bytemsgsdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class JsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, cls}, null, changeQuickRedirect, true, "a8912c8b9af9477714070e9fcbb49892");
        if (proxy != null) {
            return (T) proxy.result;
        }
        try {
            // Only JsonSyntaxException is caught here, so other exceptions from Gson still reach
            // the caller.
            return (T) gson.fromJson(json, (Class) cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(InputStream inputStream, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, cls}, null, changeQuickRedirect, true, "429cef4af274ab74fa5b3a99c842c1c8");
        if (proxy != null) {
            return (T) proxy.result;
        }
        try {
            // Primitives.wrap maps a primitive class such as int.class to Integer.class, so the
            // cast succeeds on the boxed result. The reader is never closed, so the stream stays
            // with the caller.
            return (T) Primitives.wrap(cls).cast((T) gson.fromJson(new JsonReader(new InputStreamReader(inputStream)), (Class) cls));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, type}, null, changeQuickRedirect, true, "2d82daaf9f440c33032d7b3e3a96911c");
        if (proxy != null) {
            return (T) proxy.result;
        }
        try {
            // The Type form serves generic targets, such as a List of some element type, which a
            // Class object cannot express.
            return (T) gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> String toJson(T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, "b1fba647026f50055ceb2cea0f2b1889");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return gson.toJson(t);
    }
}

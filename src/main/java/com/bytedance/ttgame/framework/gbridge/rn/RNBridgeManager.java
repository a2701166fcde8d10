/*
 * Finds a bridge method by scanning the registered modules' public methods for a matching
 * callName, builds its arguments from the call's map, invokes it by reflection and reports through
 * IResultCallback. init stores the handler sendEvent uses, and GBridgeManager calls sendEvent for
 * each registered event, taking false as not delivered here. Incoming values are coerced to the
 * parameter types; outgoing JSON becomes HashMaps and lists.
 */
package com.bytedance.ttgame.framework.gbridge.rn;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Bridge modules called from React Native: a call names a @GBridgeMethod's callName, its
 * parameters are matched by @GBridgeParam name, and the answer comes back as a map: what the method
 * hands its GBridgeContext, or a sync method's return value (a JSON object's keys, else under
 * "result").
 */
public final class RNBridgeManager {
    private static final String TAG = "RNBridgeManager";
    /**
     * Modules made here get this tunnel, and only its events go to React Native.
     */
    private static final String TUNNEL = "rn";
    /**
     * Registration order decides which module answers when two declare the same callName, since
     * the first match wins.
     */
    private static final List<IBridgeModule> MODULES = new ArrayList<>();
    /**
     * Null until init, and while null sendEvent reports every event as not delivered.
     */
    private static IRNEventHandler eventHandler;

    private RNBridgeManager() {
    }

    /** The module of class className made for React Native, or null when it cannot be had. */
    public static IBridgeModule getBridgeInstance(String className, IApplicationProvider provider) {
        // Needs a public constructor taking (String, IApplicationProvider); any failure, from a
        // missing class to a throwing constructor, is logged and gives null, which registerModule
        // skips.
        try {
            return (IBridgeModule) Class.forName(className)
                    .getConstructor(String.class, IApplicationProvider.class).newInstance(TUNNEL, provider);
        } catch (Exception e) {
            SdkLog.e(TAG, "getBridgeInstance " + className + ": " + e);
            return null;
        }
    }

    public static synchronized void registerModule(IBridgeModule module) {
        if (module != null) {
            MODULES.add(module);
        }
    }

    public static synchronized void init(IRNEventHandler handler) {
        eventHandler = handler;
    }

    /** Hands an event of the React Native tunnel to React Native, when its side has been set up. */
    public static boolean sendEvent(String tunnel, String eventName, JSONObject data) {
        // Read once so the check and the call use the same handler.
        IRNEventHandler handler = eventHandler;
        if (handler == null || !TUNNEL.equals(tunnel)) {
            return false;
        }
        handler.sendMessage(eventName, toMap(data));
        return true;
    }

    public static void handleMethodCall(String method, HashMap params, final IResultCallback callback) {
        Object module = null;
        Method target = null;
        // Only the lookup holds the lock; the method runs outside it, so a long call does not
        // block registerModule.
        synchronized (RNBridgeManager.class) {
            for (IBridgeModule candidate : MODULES) {
                // getMethods lists public methods, inherited ones included, so a non-public
                // annotated method is never found.
                for (Method m : candidate.getClass().getMethods()) {
                    GBridgeMethod annotation = m.getAnnotation(GBridgeMethod.class);
                    if (annotation != null && annotation.callName().equals(method)) {
                        module = candidate;
                        target = m;
                        break;
                    }
                }
                if (target != null) {
                    break;
                }
            }
        }
        if (target == null) {
            SdkLog.w(TAG, "no bridge method " + method);
            callback.onFailed(new HashMap());
            return;
        }
        // Each time the method calls callBackResult on its own context, the answer is sent as
        // success, turned into a map.
        GBridgeContext context = new GBridgeContext(result -> callback.onSuccess(toMap(result)));
        try {
            // A null params map counts as empty, so every parameter takes its default.
            Object result = target.invoke(module, arguments(target, params == null ? new HashMap() : params, context));
            if (target.getAnnotation(GBridgeMethod.class).sync()) {
                // Returning {"a":1} gives {a=1}, returning 5 gives {result=5}, and returning null,
                // as a void method does, gives an empty map.
                HashMap map = result instanceof JSONObject ? toMap((JSONObject) result) : new HashMap();
                if (result != null && !(result instanceof JSONObject)) {
                    map.put("result", result);
                }
                callback.onSuccess(map);
            }
        } catch (Exception e) {
            // Reached when the method throws (wrapped by reflection), an argument does not fit, or
            // convert meets bad JSON text.
            SdkLog.e(TAG, "call " + method + " failed: " + e);
            callback.onFailed(new HashMap());
        }
    }

    /**
     * Matched by position: a GBridgeContext parameter gets the context whatever its annotation;
     * any other is read from params under its GBridgeParam name, or "" when unannotated.
     */
    private static Object[] arguments(Method method, Map params, GBridgeContext context) throws JSONException {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String name = "";
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof GBridgeParam) {
                    name = ((GBridgeParam) annotation).value();
                }
            }
            if (types[i] == GBridgeContext.class) {
                args[i] = context;
            } else {
                args[i] = convert(params.get(name), types[i]);
            }
        }
        return args;
    }

    /**
     * Missing or wrongly typed values fall to defaults: {"count":"3"} gives 0 to an int parameter,
     * and a boolean is true only for Boolean.TRUE.
     */
    private static Object convert(Object value, Class<?> type) throws JSONException {
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : 0;
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : 0L;
        } else if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : 0d;
        } else if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : 0f;
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.TRUE.equals(value);
        } else if (type == String.class) {
            // Any value becomes text through String.valueOf, e.g. 3 gives "3"; only a missing one
            // stays null.
            return value == null ? null : String.valueOf(value);
        } else if (type == JSONObject.class) {
            // Maps and lists are wrapped directly; other values are parsed as JSON text, throwing
            // JSONException when it is not valid.
            return value instanceof Map ? new JSONObject((Map) value) : value == null ? null : new JSONObject(String.valueOf(value));
        } else if (type == JSONArray.class) {
            return value instanceof List ? new JSONArray((List) value) : value == null ? null : new JSONArray(String.valueOf(value));
        }
        // Other parameter types get the raw value; a mismatch fails in invoke and is caught by
        // handleMethodCall.
        return value;
    }

    /**
     * Uses opt rather than get, so it throws no JSONException, and a null object gives an empty
     * map.
     */
    private static HashMap toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, toValue(value));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes a real null for React Native.
        return value == JSONObject.NULL ? null : value;
    }
}

// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.js.auth.AuthConfigBridge;
import com.bytedance.sdk.bridge.model.d;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge registry: modules register their {@link BridgeMethod}s here ({@link #a(Object)}), and a
 * call by name is answered by invoking the method with its params ({@link #call}).
 */
public class f {
    public static final f b = new f();

    private static final String ALL_PARAMS = "__all_params__";

    private final Map<String, BridgeInfo> methods = new ConcurrentHashMap<>();

    /** Initialises the bridge with its settings and registers its own "config" methods. */
    public void b(com.bytedance.sdk.bridge.b config) {
        BridgeEnv.INSTANCE.setBridgeContext(config);
        a(new AuthConfigBridge());
    }

    /** Registers every {@link BridgeMethod} of the module for all pages. */
    public void a(Object module) {
        collect(module, methods);
    }

    public void unregister(Object module) {
        for (Map.Entry<String, BridgeInfo> entry : methods.entrySet()) {
            if (entry.getValue().getSubscriber() == module) {
                methods.remove(entry.getKey());
            }
        }
    }

    public BridgeInfo find(String name) {
        return find(name, methods);
    }

    /** The method registered under name; in compatibility mode also under its last segment. */
    public static BridgeInfo find(String name, Map<String, BridgeInfo> from) {
        if (name == null) {
            return null;
        }
        BridgeInfo info = from.get(name);
        if (info == null && BridgeEnv.INSTANCE.isCompatible() && name.contains(".")) {
            info = from.get(name.substring(name.lastIndexOf('.') + 1));
        }
        return info;
    }

    /** Puts each annotated method of the module's class (and its superclasses) into into. */
    public static void collect(Object module, Map<String, BridgeInfo> into) {
        if (module == null) {
            return;
        }
        for (Class<?> c = module.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method declared : c.getDeclaredMethods()) {
                BridgeMethod annotation = declared.getAnnotation(BridgeMethod.class);
                if (annotation == null || into.containsKey(annotation.value())
                        && into.get(annotation.value()).getSubscriber() == module) {
                    continue;
                }
                Method target = implementation(module.getClass(), declared);
                target.setAccessible(true);
                BridgeInfo info = new BridgeInfo(module, null, annotation.value(), annotation.privilege(), annotation.sync());
                info.setMethod(target);
                into.put(annotation.value(), info);
            }
        }
    }

    private static Method implementation(Class<?> cls, Method declared) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(declared.getName(), declared.getParameterTypes());
            } catch (NoSuchMethodException ignored) {
            }
        }
        return declared;
    }

    /**
     * Invokes the method with the call's params. A method that returns a result answers the call
     * with it; a void one answers through the context itself.
     */
    public static void call(BridgeInfo info, JSONObject params, d context) {
        Method method = info.getMethod();
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = parameterAnnotations(method);
        Object[] args = new Object[types.length];
        JSONObject all = params != null ? params : new JSONObject();
        for (int i = 0; i < types.length; i++) {
            args[i] = argument(types[i], annotations[i], all, context);
        }
        try {
            Object result = method.invoke(info.getSubscriber(), args);
            if (result instanceof com.bytedance.sdk.bridge.model.b) {
                context.a((com.bytedance.sdk.bridge.model.b) result);
            }
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            BridgeLogger.INSTANCE.logError("BridgeRegistry", info.getBridgeName() + ": " + cause);
            context.a(com.bytedance.sdk.bridge.model.b.b_3.b(String.valueOf(cause), null));
        }
    }

    /**
     * An override carries no annotations of its own: its parameters are read as the class above
     * that declares the bridge method annotates them.
     */
    private static Annotation[][] parameterAnnotations(Method method) {
        for (Class<?> c = method.getDeclaringClass(); c != null; c = c.getSuperclass()) {
            try {
                Method declared = c.getDeclaredMethod(method.getName(), method.getParameterTypes());
                if (declared.isAnnotationPresent(BridgeMethod.class)) {
                    return declared.getParameterAnnotations();
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        return method.getParameterAnnotations();
    }

    private static Object argument(Class<?> type, Annotation[] annotations, JSONObject params, d context) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof BridgeContext) {
                return type.isInstance(context) ? context : null;
            }
            if (annotation instanceof BridgeParam) {
                BridgeParam param = (BridgeParam) annotation;
                if (ALL_PARAMS.equals(param.value())) {
                    return params;
                }
                return convert(type, params.opt(param.value()), param);
            }
        }
        return defaultFor(type, null);
    }

    private static Object convert(Class<?> type, Object value, BridgeParam param) {
        if (value == null || value == JSONObject.NULL) {
            return defaultFor(type, param);
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : parseOr(value, param.defaultInt());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : (long) parseOr(value, param.defaultInt());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : (double) parseOr(value, param.defaultInt());
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : (float) parseOr(value, param.defaultInt());
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : "true".equalsIgnoreCase(String.valueOf(value))
                    || "1".equals(String.valueOf(value));
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (type == JSONObject.class || type == JSONArray.class) {
            return null;
        }
        return value;
    }

    private static int parseOr(Object value, int fallback) {
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Object defaultFor(Class<?> type, BridgeParam param) {
        int number = param != null ? param.defaultInt() : 0;
        if (type == String.class) {
            return param != null ? param.defaultString() : null;
        }
        if (type == int.class || type == Integer.class) {
            return number;
        }
        if (type == long.class || type == Long.class) {
            return (long) number;
        }
        if (type == double.class || type == Double.class) {
            return (double) number;
        }
        if (type == float.class || type == Float.class) {
            return (float) number;
        }
        if (type == boolean.class || type == Boolean.class) {
            return false;
        }
        return null;
    }
}

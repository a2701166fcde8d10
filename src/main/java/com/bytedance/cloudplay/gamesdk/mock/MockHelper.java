/*
 * Keeps a registry from callback name to a target object and a reflected Method, and calls those
 * methods by name. registerCallback stores or replaces an entry. invokeCallback looks the entry up
 * and invokes it with the given arguments, returning the method's result, or null when the name is
 * unknown or the call throws. getCallbackSignature lists the MockParameter names declared on the
 * matching method of the interfaces that the method's class implements, in parameter order. The
 * registry is a static ConcurrentHashMap shared by all callers.
 */
package com.bytedance.cloudplay.gamesdk.mock;

import com.bytedance.cloudplay.gamesdk.debug.DebugTool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MockHelper {
    private static final String TAG = "MockHelper";
    public static ChangeQuickRedirect changeQuickRedirect;

    private MockHelper() {
    }

    /**
     * Pairs the receiver with the method so that invokeCallback can call an instance method on the
     * object that registered it.
     */
    private static class CallbackEntry {
        public Object target;
        public Method method;

        public CallbackEntry(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }

    private static MockHelper sInstance;

    public static MockHelper inst() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "bd66f2ea98fc02485a7380e875e6fe76");
        if (proxy != null) {
            return (MockHelper) proxy.result;
        }
        if (sInstance == null) {
            synchronized (MockCaseManager.class) {
                if (sInstance == null) {
                    sInstance = new MockHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null callbackName or method throws
     * NullPointerException, both on register and on lookup.
     */
    private static final Map<String, CallbackEntry> mockMethodMap = new ConcurrentHashMap<>();

    public String[] getCallbackSignature(String callbackName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callbackName}, this, changeQuickRedirect, false, "db31ae79fbdea0c01db39fd9a1f6e61a");
        if (proxy != null) {
            return (String[]) proxy.result;
        }
        List<String> signature = new ArrayList<>();
        CallbackEntry callbackEntry = mockMethodMap.get(callbackName);
        if (callbackEntry != null) {
            Method method = callbackEntry.method;
            // Only interfaces declared directly on the method's class are searched. An interface
            // without a method of the same name and parameter types throws NoSuchMethodException
            // and is passed over.
            Class<?>[] interfaces = method.getDeclaringClass().getInterfaces();
            for (Class<?> face : interfaces) {
                try {
                    Method m0 = face.getMethod(method.getName(), method.getParameterTypes());
                    Annotation[][] annotations = m0.getParameterAnnotations();
                    // Annotations come grouped per parameter, in declaration order. A parameter
                    // adds its name only if it carries MockParameter, which can appear at most
                    // once because it is not repeatable.
                    for (Annotation[] annotationArray : annotations) {
                        for (Annotation annotation : annotationArray) {
                            if (annotation instanceof MockParameter) {
                                MockParameter param = (MockParameter) annotation;
                                signature.add(param.name());
                            }
                        }
                    }
                    // For example, a two-parameter method with one annotated parameter yields size
                    // 1 against length 2, so the mismatch is logged, but the partial list is still
                    // returned.
                    if (signature.size() != annotations.length) {
                        DebugTool.e(TAG, "get callback signature fail, can not find MockParameter annotation");
                    }
                } catch (NoSuchMethodException e) {
                }
            }
        } else {
            DebugTool.e(TAG, "get callback signature fail, can not find callback by name");
        }
        // Returns an empty array, never null, when the name is unregistered or nothing is
        // annotated.
        return signature.toArray(new String[0]);
    }

    public Object invokeCallback(String callbackName, Object... params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callbackName, params}, this, changeQuickRedirect, false, "7c229a5d181ed01d86f28d69fa46fd80");
        if (proxy != null) {
            return proxy.result;
        }
        CallbackEntry callbackEntry = mockMethodMap.get(callbackName);
        Object reuslt = null;
        if (callbackEntry != null) {
            try {
                Object obj = callbackEntry.target;
                Method method = callbackEntry.method;
                // setAccessible lets a method that is private, or declared in a non-public class,
                // be called reflectively.
                method.setAccessible(true);
                // params becomes the argument array, so its length and types must match the
                // method. A mismatch raises IllegalArgumentException, and an exception thrown
                // inside the method arrives wrapped in InvocationTargetException; both are caught
                // and logged below.
                reuslt = method.invoke(obj, params);
            } catch (Throwable e) {
                DebugTool.e(TAG, "invoke callback fail", e);
            }
        } else {
            DebugTool.e(TAG, "invoke callback fail, can not find callback by name");
        }
        return reuslt;
    }

    public void registerCallback(String callbackName, Object target, Method method) {
        if (PatchProxy.proxy(new Object[]{callbackName, target, method}, this, changeQuickRedirect, false, "23f486c2eb0abd43c7335b4944c71939") != null) {
            return;
        }
        DebugTool.d(TAG, "register callback " + callbackName);
        // A second registration under the same name silently replaces the earlier target and
        // method.
        mockMethodMap.put(callbackName, new CallbackEntry(target, method));
    }
}

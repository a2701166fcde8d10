/*
 * Looks up fields and methods by reflection and makes them accessible, returning null instead of
 * throwing when a lookup fails. findField picks its path by platform version. On Android P and
 * later, or on an O_MR1 preview build, it goes through getDeclaredField, which invokes
 * Class.getDeclaredField via reflection. On earlier versions it delegates to FieldUtils.findField.
 * getFieldValue builds on findField to read a value from an object.
 */
package com.bytedance.monitor.collector.service;

import com.bytedance.monitor.util.FieldUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ServiceReflectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ServiceReflectUtils() {
    }

    public static boolean isAtLeastAndroidP() {
        // True for SDK 28 and above, and for SDK 27 only when PREVIEW_SDK_INT is positive, which
        // marks a preview build of the next release.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P || (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1
                && android.os.Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    /**
     * Only fields declared by type itself are found, not inherited ones; a missing field or any
     * other failure prints the stack trace and yields null.
     */
    public static Field getDeclaredField(final Class<?> type, final String fieldName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, fieldName}, null, changeQuickRedirect, true,
                "ca2e2b5058f03ba15da6dcd386af9cba");
        if (result != null) {
            return (Field) result.result;
        }
        try {
            // Calls Class.getDeclaredField reflectively instead of directly
            Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            Field field = (Field) getDeclaredField.invoke(type, fieldName);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Despite the throws clause, any failure inside the lookup is caught and turns into a null
     * return after the stack trace is printed.
     */
    public static Method getDeclaredMethod(final Class<?> clazz,
                                           final String methodName, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, methodName, parameterTypes}, null, changeQuickRedirect, true,
                "f4a1d0e8d86e2a86f84ed86f640f9515");
        if (result != null) {
            return (Method) result.result;
        }
        try {
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            // The name and exact parameter types must match a method declared by clazz itself, not
            // by one of its superclasses.
            Method method = (Method) getDeclaredMethod.invoke(clazz, methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static Object getFieldValue(Object instance, final String fieldName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instance, fieldName}, null, changeQuickRedirect, true,
                "31aa02e0f03f897b9a9132602d0e6a28");
        if (result != null) {
            return (Object) result.result;
        }

        // Searches the runtime class of instance, so instance must be non-null. A missing field
        // and an IllegalAccessException both give null, so a null result can't be told apart from
        // a stored null.
        Field field = findField(instance.getClass(), fieldName);
        if (field == null) {
            return null;
        }
        try {
            return field.get(instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Field findField(Class<?> clzz, String fieldName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clzz, fieldName}, null, changeQuickRedirect, true,
                "63f3461f17d6a7534066848e62c906cc");
        if (result != null) {
            return (Field) result.result;
        }
            // getDeclaredField already returns null on failure, so this catch only covers a
            // throwable that escapes it.
            if (ServiceReflectUtils.isAtLeastAndroidP()) {
                try {
                    return ServiceReflectUtils.getDeclaredField(clzz, fieldName);
                } catch (Throwable throwable) {
                    return null;
                }
            } else {
                return FieldUtils.findField(clzz, fieldName);
            }
    }
}

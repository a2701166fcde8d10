/*
 * Reads a field's memory offset and writes an object reference at an offset through
 * sun.misc.Unsafe, reached by reflection via UnsafeReflector. The static block resolves the Unsafe
 * class and its instance once. Each method looks up the Unsafe method it needs on every call and
 * invokes it on that instance, so the offset from getFieldOffset is what putObjectField takes.
 */
package com.bytedance.monitor.util.unsafe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UnsafeFieldHelper {
    /**
     * Patch redirect checked at the start of each method; a non-null proxy result is returned in
     * place of the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static UnsafeReflector reflector;

    private static Class unsafeClass;
    private static Object unsafeInstance;

    static {
        try {
            reflector = UnsafeReflector.getInstance();
            unsafeClass = Class.forName("sun.misc.Unsafe");
            unsafeInstance = reflector.getUnsafeInstance(unsafeClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    public static long getFieldOffset(Field field) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{field}, null, changeQuickRedirect, true,
                "7a3e2a8f8180a6e6154a85db21bc53c7");
        if (proxyResult != null) {
            return (Long) proxyResult.result;
        }
        Method fieldOffsetMethod = reflector.findDeclaredMethod(unsafeClass, "objectFieldOffset", Field.class);
        Object fieldOffset = reflector.invoke(fieldOffsetMethod, unsafeInstance, field);
        // A missing method or a null result gives 0; otherwise the boxed Long from
        // objectFieldOffset is unboxed.
        return fieldOffset == null ? 0 : (long) fieldOffset;
    }

    public static long putObjectField(Object target, long fieldOffset, Object newValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, new Long(fieldOffset), newValue}, null,
                changeQuickRedirect, true, "ce4db0626df09499659a3114825dd650");
        if (proxyResult != null) {
            return (Long) proxyResult.result;
        }
        Method serviceManagerMapMethod = reflector.findDeclaredMethod(unsafeClass, "putObject", Object.class, long.class, Object.class);
        Object returnValue = reflector.invoke(serviceManagerMapMethod, unsafeInstance, target, fieldOffset, newValue);

        return returnValue == null ? 0 : (long)returnValue;
    }

}

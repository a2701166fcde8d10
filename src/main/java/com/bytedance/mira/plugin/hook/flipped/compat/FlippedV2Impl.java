package com.bytedance.mira.plugin.hook.flipped.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Hidden-API access for Android 11 and later: the runtime is asked, through reflection on the
 * reflection methods themselves (so the call looks like the platform's own), to exempt every
 * class from the hidden-API checks; then the field or method is looked up as usual.
 */
public class FlippedV2Impl implements IFlipped {
    private volatile boolean mExempted;

    @Override
    public void invokeHiddenApiRestrictions() {
        if (mExempted) {
            return;
        }
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions",
                    new Class[]{String[].class});
            Object runtime = getRuntime.invoke(null);
            setExemptions.invoke(runtime, new Object[]{new String[]{"L"}});
            mExempted = true;
        } catch (Throwable ignore) {
            // left restricted: the lookups below throw as they would without this
        }
    }

    public Field getDeclaredField(Class<?> clazz, String name) throws NoSuchFieldException {
        invokeHiddenApiRestrictions();
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public Method getDeclaredMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        invokeHiddenApiRestrictions();
        Method method = clazz.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }
}

package com.bytedance.platform.godzilla.utils;

import com.bytedance.platform.godzilla.common.ReflectHackHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Utilities used to access {@link Field} and {@link Method} instance.
 * <p>
 * Before call the below get method, you must call {@link #setHelper(ReflectHackHelper)} method to set
 * <code>helper</code> firstly otherwise an NPE will appear!
 * <p>
 * the helper method instance is define as below, {@link ReflectHackHelper}.
 */
public final class ReflectHelperUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unset until setHelper is called; both getters dispatch to it.
     */
    private static ReflectHackHelper helper;

    private ReflectHelperUtils() {
    }

    /**
     * Set the helper to access {@link Field} and {@link Method} instance then you can use get method to call them!
     *
     * @param helper with which you can access private/protected field and method.
     */
    public static void setHelper(ReflectHackHelper helper) {
        // No null check here; a null helper makes the next getter fail in ensureHelperSet.
        ReflectHelperUtils.helper = helper;
    }

    public static ReflectHackHelper getHelper() {
        return helper;
    }

    /**
     * Get the field declared by the specific class.
     *
     * @param clazz     the class which declared with the field.
     * @param fieldName the field name.
     * @return the {@link Field} instance.
     */
    public static Field getField(Class<?> clazz, String fieldName) {
        // A non-null proxy result means a patch handles the call and its Field is returned
        // instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, fieldName}, null, changeQuickRedirect, true,
                "aea21f69f5bf60a0d71ce250bb3d4751");
        if (result != null) {
            return (Field) result.result;
        }
        // Fails with a message naming the init call before helper is dereferenced on the next
        // line.
        ensureHelperSet();
        return helper.getField(clazz, fieldName);
    }

    /**
     * Get the method declared by the specific class.
     *
     * @param clazz          the class which declared with the method.
     * @param methodName     the method name.
     * @param parameterTypes the parameter types of the method named methodName.
     * @return the {@link Method} instance.
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class... parameterTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, methodName, parameterTypes}, null, changeQuickRedirect, true,
                "bad5f0ca874fb664b8fd2b17275674bb");
        if (result != null) {
            return (Method) result.result;
        }
        ensureHelperSet();
        // parameterTypes is passed on as received, whether null or empty.
        return helper.getMethod(clazz, methodName, parameterTypes);
    }

    private static void ensureHelperSet() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4e114f4b1d4bf30209e61f864a45407b") != null) {
            return;
        }
        // Throws NullPointerException with this message when no helper has been set.
        Objects.requireNonNull(helper, "please call Godzilla.init method pass in a IReflectHackHelper instance");
    }
}

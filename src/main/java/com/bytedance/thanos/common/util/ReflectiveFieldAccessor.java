/*
 * Wraps one target object and reads or writes its fields by name through FieldUtils. Setters
 * return this so several writes can be chained on one accessor. The Accessible variants pass an
 * extra true flag to FieldUtils; the others omit it. IllegalAccessException from FieldUtils
 * reaches the caller unchanged.
 */
package com.bytedance.thanos.common.util;

import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReflectiveFieldAccessor {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Fixed at construction and used by every call; null is not checked here.
     */
    private final Object target;

    public ReflectiveFieldAccessor(Object target) {
        this.target = target;
    }

    /**
     * Returns this so calls chain, such as setField("a", 1).setField("b", 2).
     */
    public ReflectiveFieldAccessor setField(String name, Object value) throws IllegalAccessException {
        // The proxy call passes this, unlike the static helpers in the same package, because these
        // are instance methods.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, value}, this, patchRedirect, false, "25043e75307e8af9c4b196458521d8e9");
        if (proxy != null) {
            return (ReflectiveFieldAccessor) proxy.result;
        }
        FieldUtils.setFieldValue(target, name, value);
        return this;
    }

    /**
     * Same as setField but passes true as the extra FieldUtils argument.
     */
    public ReflectiveFieldAccessor setAccessibleField(String name, Object value) throws IllegalAccessException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, value}, this, patchRedirect, false, "81fc43a401aca3e829ebe35c6c15ebff");
        if (proxy != null) {
            return (ReflectiveFieldAccessor) proxy.result;
        }
        FieldUtils.setFieldValue(target, name, value, true);
        return this;
    }

    /**
     * The value is returned as a plain Object, so the caller must cast it.
     */
    public Object getField(String name) throws IllegalAccessException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, "cac94c5246a6fb6ac36c56b6d8ed0fc2");
        if (proxy != null) {
            return proxy.result;
        }
        return FieldUtils.getFieldValue(target, name);
    }

    /**
     * Same as getField but passes true as the extra FieldUtils argument.
     */
    public Object getAccessibleField(String name) throws IllegalAccessException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, "2e91ba1178f0db3e3aedbcfd7e86321f");
        if (proxy != null) {
            return proxy.result;
        }
        return FieldUtils.getFieldValue(target, name, true);
    }
}

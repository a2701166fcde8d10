/*
 * Computes a value on the first get and returns that same instance afterwards. A volatile field is
 * checked before and after a lock on this, so create runs once even under concurrent first calls.
 * If create returns null, nothing is cached, and each later get calls create again under the lock.
 */
package com.bytedance.usergrowth.data.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 双重检查的延迟初始化
 */
public abstract class Lazy2<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private volatile T value;

    public final T get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "65da2798664f1b952be24358343c89ea");
        if (result != null) {
            return (T) result.result;
        }
        if (null==value) {
            synchronized (this) {
                if (null==value) {
                    value = create();
                }
            }
        }
        return value;
    }

    protected abstract T create();
}

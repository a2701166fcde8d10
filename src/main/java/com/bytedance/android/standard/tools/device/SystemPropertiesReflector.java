/*
 * Reads a system property by reflectively calling the static
 * android.os.SystemProperties.get(String), unless PatchProxy.proxy supplies a result first.
 */
package com.bytedance.android.standard.tools.device;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SystemPropertiesReflector {
    public static ChangeQuickRedirect changeQuickRedirect;

    SystemPropertiesReflector() {
    }

    public String getSystemProperty(String key) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "f3aa2de1ff57da04ee46ea70b6fd6a40");
        if (result != null) {
            return (String) result.result;
        }
        // A missing class or method, or a failed call, throws out of this method, so it declares
        // Throwable.
        return (String) Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class}).invoke(null, new Object[]{key});
    }
}

/*
 * Looks up a system property through the reflective reader. It falls back to
 * SystemPropertiesFallback when reflection is turned off or throws, and it logs failures instead
 * of rethrowing them.
 */
package com.bytedance.android.standard.tools.device;

import com.bytedance.android.standard.tools.logging.AppLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SystemPropertiesUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SystemPropertiesUtils";
    private static SystemPropertiesReflector reflector = new SystemPropertiesReflector();
    /**
     * Volatile, so a change made on one thread is seen by lookups on others; false skips
     * reflection entirely.
     */
    public static volatile boolean useReflection = true;

    private SystemPropertiesUtils() {
    }

    public static String getSystemProperty(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true,
                "81c48240efec52368933ef07913114e7");
        if (result != null) {
            return (String) result.result;
        }
        if (!useReflection) {
            return SystemPropertiesFallback.getSystemProperty(key);
        }
        try {
            return reflector.getSystemProperty(key);
        } catch (Throwable th) {
            AppLogger.e(TAG, "android.os.SystemProperties reflect fail.", th);
            return SystemPropertiesFallback.getSystemProperty(key);
        }
    }
}

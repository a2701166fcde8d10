/*
 * Converts strings to int, long and float without throwing. Every parse failure becomes a fallback
 * value: 0 for the one-argument forms and the caller's default for the others. toInt and toLong
 * delegate to their OrDefault variants with a default of 0. Each method first lets the Robust
 * PatchProxy return a replacement result for patchRedirect.
 */
package com.bytedance.thanos.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NumberParser {
    public static ChangeQuickRedirect patchRedirect;

    public static int toInt(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, "5ad75c524c1d638f97ea4f1950cf0c4b");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: "42" gives 42, while "4.2", "" or null give 0.
        return toIntOrDefault(value, 0);
    }

    /**
     * A null, malformed or out-of-range string, or a radix outside what Integer.parseInt accepts,
     * all return defaultValue.
     */
    public static int toIntWithRadix(String value, int radix, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, Integer.valueOf(radix), Integer.valueOf(defaultValue)}, null, patchRedirect, true, "1db3fddbfb6369cfb799728e88751a76");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // defaultValue is overwritten only when parsing succeeds. Example: ("ff", 16, -1)
            // gives 255, and ("zz", 16, -1) gives -1.
            defaultValue = Integer.parseInt(value, radix);
        } catch (Exception unused) {
        }
        return defaultValue;
    }

    public static int toIntOrDefault(String value, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, Integer.valueOf(defaultValue)}, null, patchRedirect, true, "b81e2c56dd737407c88568b4f4e4ae94");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // This returns before parsing, though Integer.parseInt(null) would also throw
        // NumberFormatException and reach the same default.
        if (value == null) {
            return defaultValue;
        }
        try {
            // Only plain decimal with an optional sign is accepted. Example: " 7" with a leading
            // space or "2147483648" leaves the default in place.
            defaultValue = Integer.parseInt(value);
        } catch (Exception unused) {
        }
        return defaultValue;
    }

    public static float toFloat(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, "639be3ddc1892606804150998bb7437b");
        if (proxy != null) {
            return ((Float) proxy.result).floatValue();
        }
        try {
            // Float.valueOf trims whitespace and accepts forms such as "1e3" or "NaN". Null or
            // unparsable text is caught and yields 0.
            return Float.valueOf(value).floatValue();
        } catch (Exception unused) {
            return 0.0F;
        }
    }

    public static long toLong(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, "628f69b1e338dc8b1de1ea5d76dc2364");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        // Delegates with a default of 0. Example: "9999999999" gives 9999999999, but "9.9" gives
        // 0.
        return toLongOrDefault(value, 0);
    }

    public static long toLongOrDefault(String value, long defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, Long.valueOf(defaultValue)}, null, patchRedirect, true, "c9db5ad0572bd5597de69e2b2d8182ec");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        try {
            // A null, malformed or overflowing string yields defaultValue.
            return Long.valueOf(value).longValue();
        } catch (Exception unused) {
            return defaultValue;
        }
    }
}

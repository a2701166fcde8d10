/*
 * Small standalone helpers: stack-trace text, MD5 of a stream as lowercase hex, reflective
 * construction of ParceledListSlice, and a flag derived from the app's version name. computeMd5
 * hands its digest to toHex, which delegates to toHexRange over the whole array. getPreemptiveType
 * reads the installed package's versionName and passes it to parsePreemptiveType. Most failures
 * are caught and turned into null, an empty string or 0 instead of being thrown.
 */
package com.bytedance.thanos.common.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.util.List;

public class MiscUtils {
    /**
     * Passed to each PatchProxy.proxy call below; a non-null result from that call is returned
     * instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by a 4-bit value from 0 to 15 to give one lowercase hex digit.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getStackTrace(Throwable throwable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, "6a53c27797bb1737ec2169c23d92684d");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (throwable == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        // The whole trace, including causes, is written into the in-memory writer; a null
        // throwable gives an empty string instead.
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public static String computeMd5(InputStream inputStream) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, "2f87bc16e9f7a76f87fceb0eb5b12b23");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer, 0, buffer.length);
                // Hashing ends at the first read returning 0 or -1, and the stream is left open
                // for the caller to close.
                if (read <= 0) {
                    return toHex(instance.digest());
                }
                instance.update(buffer, 0, read);
            }
        } catch (Throwable t) {
            // Any failure, including a null stream, yields null rather than a partial digest.
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, "52259c6f5a0ae8f8e54bf147145dbcbd");
        return patchProxyResult != null ? (String) patchProxyResult.result : toHexRange(bytes, 0, bytes.length);
    }

    private static String toHexRange(byte[] bytes, int offset, int length) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes, new Integer(offset), new Integer(length)}, null, changeQuickRedirect, true, "4a22bf6f1c6ee73ae7ccc51ecd6ba08c");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Rejects a negative offset or a range running past the array end before any output is
        // built.
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] chars = new char[length * 2];
        int charIndex = 0;
        for (int index = 0; index < length; index++) {
            int next = charIndex + 1;
            char[] digits = HEX_DIGITS;
            // The high nibble goes first, then the low nibble; for byte -85 (0xAB), (-85 & 255) is
            // 171, 171 >> 4 is 10 giving 'a', and -85 & 15 is 11 giving 'b'.
            chars[charIndex] = digits[(bytes[offset + index] & 255) >> 4];
            // charIndex advances by two per byte, so chars is filled exactly and has length * 2
            // entries.
            charIndex = next + 1;
            chars[next] = digits[bytes[offset + index] & 15];
        }
        return String.valueOf(chars, 0, chars.length);
    }

    public static Object createParceledListSlice(List list) {
        Constructor declaredConstructor;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, "10146278ee8972e0008c8c80ff2dcd82");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }
        try {
            // The class and its List constructor are reached reflectively; a missing class or
            // constructor throws and ends in the catch, returning null.
            Class<?> cls = Class.forName("android.content.pm.ParceledListSlice");
            if (cls == null || (declaredConstructor = cls.getDeclaredConstructor(new Class[]{List.class})) == null) {
                return null;
            }
            // Lets a non-public constructor be called.
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(new Object[]{list});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getPreemptiveType(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "39688a69aec61f7406498f9d341c50f7");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        try {
            // Any failure, such as the package not being found or a null context, is logged and
            // treated as type 0.
            return parsePreemptiveType(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Throwable t) {
            LogUtils2.error("getPreemptiveType failed.", t);
            return 0;
        }
    }

    public static int parsePreemptiveType(String versionName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{versionName}, null, changeQuickRedirect, true, "a8512d0fc9403d56c7e1aa1b1499dae0");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        try {
            // Only a version name beginning "10000." maps to 1; "10000.2.1" gives 1, "1.0" gives
            // 0, and a null name throws, is caught, and gives 0.
            return versionName.startsWith("10000.") ? 1 : 0;
        } catch (Throwable t) {
            LogUtils2.error("getPreemptiveType failed.", t);
            return 0;
        }
    }
}

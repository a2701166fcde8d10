/*
 * A static facade over one shared CrashEnsureChecker created when the class loads. Each check or
 * report method first offers its boxed arguments to PatchProxy.proxy. It returns early, or returns
 * the proxied Boolean, when that result is non-null, and otherwise passes the same arguments to
 * the checker. The boolean checks return the checker's answer so callers can branch on it. The
 * public string constants are not read by any method here.
 */
package com.bytedance.crashthanos;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Map;

public class CrashEnsure {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the very instance every static method in this class delegates to.
     */
    public static CrashEnsureChecker getChecker() {
        return checker;
    }

    public static final String NOT_NULL_CHECK = "EnsureNotNull";
    public static final String NOT_EMPTY_CHECK = "EnsureNotEmpty";
    public static final String UNREACHABLE_CHECK = "EnsureNotReachHere";
    public static final String FALSE_CHECK = "EnsureFalse";
    public static final String TRUE_CHECK = "EnsureTrue";

    /**
     * Never reassigned, so all calls share this one checker and whatever state it keeps.
     */
    private static CrashEnsureChecker checker = new CrashEnsureChecker();


    public static boolean checkCondition(boolean value) {
        // The boolean is boxed as Byte 1 or 0 for the proxy call; a proxied answer is cast back
        // from result.result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "85b2dba3833a2dd465211f919bfe29fc");
        if (result != null) {
            return (Boolean) result.result;
        }
        return checker.checkCondition(value);
    }

    /**
     * The overloads differ only in what they forward: logType and then paramMap go to the checker
     * unchanged.
     */
    public static boolean checkCondition(boolean value, String logType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0), logType}, null, changeQuickRedirect, true, "dc657720f195ec3818089c3798d46a10");
        if (result != null) {
            return (Boolean) result.result;
        }
        return checker.checkCondition(value, logType);
    }

    public static boolean checkCondition(boolean value, String logType, Map<String, String> paramMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0), logType, paramMap}, null, changeQuickRedirect, true, "bd1020a7b130cb43c3c7f5eb3a859e66");
        if (result != null) {
            return (Boolean) result.result;
        }
        return checker.checkCondition(value, logType, paramMap);
    }

    public static boolean checkNegated(boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fe71f7aba2c7a714539244dba0dca408");
        if (result != null) {
            return (Boolean) result.result;
        }
        return checker.checkNegated(value);
    }

    public static boolean checkNegated(boolean value, String logType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0), logType}, null, changeQuickRedirect, true, "a15718faa898db54a5b70002bcbba5cc");
        if (result != null) {
            return (Boolean) result.result;
        }
        return checker.checkNegated(value, logType);
    }

    public static boolean checkNegated(boolean value, String logType, Map<String, String> paramMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0), logType, paramMap}, null, changeQuickRedirect, true, "29e02cff7125e82e3a3d821d0801547a");
        if (result != null) {
            return (Boolean) result.result;
        }
        return checker.checkNegated(value, logType, paramMap);
    }

    public static void reportUnreachable() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ef18fca110a4b0e82faca17e48527843") != null) {
            return;
        }
        checker.reportUnreachable();
    }

    public static void logMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "e08d9393c1f811c340e06d3522f9dadf") != null) {
            return;
        }
        checker.logMessage(msg);
    }

    public static void logMessage(String msg, Map<String, String> paramMap) {
        if (PatchProxy.proxy(new Object[]{msg, paramMap}, null, changeQuickRedirect, true, "3268121d76f9ba7a3ce2627df8fb1c51") != null) {
            return;
        }
        checker.logMessage(msg, paramMap);
    }

    /**
     * The three overloads add a message and then a parameter map, each forwarded unchanged.
     */
    public static void reportThrowable(Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tr}, null, changeQuickRedirect, true, "fce23911d8383ee927868589129ef59a") != null) {
            return;
        }
        checker.reportThrowable(tr);
    }

    public static void reportThrowable(Throwable tr, String msg) {
        if (PatchProxy.proxy(new Object[]{tr, msg}, null, changeQuickRedirect, true, "e80e635c99313649f43ced9363de2606") != null) {
            return;
        }
        checker.reportThrowable(tr, msg);
    }

    public static void reportThrowable(Throwable tr, String msg, Map<String, String> paramMap) {
        if (PatchProxy.proxy(new Object[]{tr, msg, paramMap}, null, changeQuickRedirect, true, "53ddab4dead1c4f031d46ba7b2c36d54") != null) {
            return;
        }
        checker.reportThrowable(tr, msg, paramMap);
    }

    /**
     * The variable name travels with the value; the one-argument overload below passes the value
     * alone.
     */
    public static boolean checkNotNull(Object value, String varName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, varName}, null, changeQuickRedirect, true, "04c0d0cbcec26c9956e4f3e0c71a10ec");
        if (result != null) {
            return (Boolean) result.result;
        }
        return checker.checkNotNull(value, varName);
    }

    public static boolean checkNotNull(Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, "46cbd8dd1a6e9657ee63561f8f04c480");
        if (result != null) {
            return (Boolean) result.result;
        }
        return checker.checkNotNull(value);
    }

    /**
     * Takes a raw Collection, so a collection of any element type is accepted.
     */
    public static boolean checkNotEmpty(Collection value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, "f14a421ddc757826ac842a3d6725cfd2");
        if (result != null) {
            return (Boolean) result.result;
        }
        return checker.checkNotEmpty(value);
    }

    // the checker takes the tag as its last argument
    public static void reportThrowableSwapped(String tag, Throwable e, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, e, msg}, null, changeQuickRedirect, true, "5e8882446524e2e12a5dddcd018bdaad") != null) {
            return;
        }
        // The order here is tag, throwable, message, but the checker receives throwable, message,
        // tag. Since tag and msg are both String, swapping them would still compile yet report the
        // message as the tag.
        checker.reportThrowable(e, msg, tag);
    }

}

/*
 * Static assertion helpers that hand each check to one installed IEnsure and give the checked
 * condition back to the caller, so a check can sit inside an if statement. The ensurer lives in a
 * static field set by setEnsurer. With none installed, every check still computes and returns its
 * result but reports nothing. Each method first offers the call to PatchProxy and uses its result
 * when one is returned. The ensureTrue and ensureFalse methods return their input unchanged.
 * ensureNotEmpty and ensureNotNull return true for the good case. The ensureNotReachHere and
 * reportLogException methods return nothing and only forward.
 */
package com.bytedance.services.apm.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Map;

public class EnsureHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setEnsurer runs; setting it to null again disables reporting without changing any
     * return value.
     */
    private static IEnsure ensurer;

    private EnsureHelper() {
    }

    public static void setEnsurer(IEnsure ensurer) {
        EnsureHelper.ensurer = ensurer;
    }

    public static IEnsure getEnsurer() {
        return ensurer;
    }

    public static boolean ensureTrue(boolean a) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array, and a patch
        // result is unboxed as Boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(a ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        // With no ensurer, reporting is skipped but the condition is still returned, so caller
        // logic behaves the same either way.
        if (null == ensurer)
            return a;

        // The ensurer sees the raw condition and decides whether it counts as a failure; unless it
        // throws, the helper returns the input regardless.
        ensurer.ensureTrue(a);
        return a;
    }

    /**
     * Returns the input as-is, so the result is true exactly when the expectation of false was
     * broken; for example, ensureFalse(list.isEmpty()) on an empty list returns true.
     */
    public static boolean ensureFalse(boolean a) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(a ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (null == ensurer)
            return a;

        ensurer.ensureFalse(a);
        return a;
    }

    public static boolean ensureTrue(boolean a, String info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(a ? (byte) 1 : (byte) 0), info}, null,
                changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (null == ensurer)
            return a;

        ensurer.ensureTrue(a, info);
        return a;
    }

    public static boolean ensureTrue(boolean a, String info, Map<String, String> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(a ? (byte) 1 : (byte) 0), info, data}, null,
                changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (null == ensurer)
            return a;

        ensurer.ensureTrue(a, info, data);
        return a;
    }

    public static boolean ensureFalse(boolean a, String info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(a ? (byte) 1 : (byte) 0), info}, null,
                changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (null == ensurer)
            return a;

        ensurer.ensureFalse(a, info);
        return a;
    }

    public static boolean ensureFalse(boolean a, String info, Map<String, String> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(a ? (byte) 1 : (byte) 0), info, data}, null,
                changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (null == ensurer)
            return a;

        ensurer.ensureFalse(a, info, data);
        return a;
    }

    /**
     * The void variants only forward; when there is neither a patch result nor an ensurer, they do
     * nothing.
     */
    public static void ensureNotReachHere() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (null == ensurer)
            return;

        ensurer.ensureNotReachHere();
    }

    public static void ensureNotReachHere(String info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (null == ensurer)
            return;

        ensurer.ensureNotReachHere(info);
    }

    public static void ensureNotReachHere(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (null == ensurer)
            return;

        ensurer.ensureNotReachHere(throwable);
    }

    public static void reportLogException(int level, Throwable t, String tag, boolean flag) {
        // level is boxed as an Integer and flag as a Byte so they fit the PatchProxy argument
        // array.
        if (PatchProxy.proxy(new Object[]{new Integer(level), t, tag, new Byte(flag ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "") != null) {
            return;
        }
        if (null == ensurer)
            return;
        ensurer.reportLogException(level, t, tag);
    }

    public static void ensureNotReachHere(Throwable throwable, String info) {
        if (PatchProxy.proxy(new Object[]{throwable, info}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (null == ensurer)
            return;

        ensurer.ensureNotReachHere(throwable, info);
    }

    public static void ensureNotReachHere(String info, Map<String, String> data) {
        if (PatchProxy.proxy(new Object[]{info, data}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (null == ensurer)
            return;

        ensurer.ensureNotReachHere(info, data);
    }

    public static void ensureNotReachHere(Throwable throwable, String info, Map<String, String> data) {
        if (PatchProxy.proxy(new Object[]{throwable, info, data}, null, changeQuickRedirect, true, "") != null) {
            return;
        }
        if (null == ensurer)
            return;

        ensurer.ensureNotReachHere(throwable, info, data);
    }

    public static boolean ensureNotEmpty(Collection collection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Null counts as empty, so a null collection yields false without a NullPointerException.
        // The result is fixed before the ensurer runs, so nothing the ensurer does changes it.
        boolean isEmpty = (null == collection || collection.isEmpty());
        if (null == ensurer)
            return !isEmpty;

        // The ensurer receives the original collection, possibly null, and makes its own check.
        ensurer.ensureNotEmpty(collection);
        return !isEmpty;
    }

    public static boolean ensureNotNull(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        // ensureNotNull(null) returns false and any non-null reference returns true, whether or
        // not an ensurer is installed.
        boolean isNull = (null == object);
        if (null == ensurer)
            return !isNull;

        ensurer.ensureNotNull(object);
        return !isNull;
    }

    public static boolean ensureNotNull(Object object, String info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, info}, null, changeQuickRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean isNull = (null == object);
        if (null == ensurer)
            return !isNull;

        ensurer.ensureNotNull(object, info);
        return !isNull;
    }
}

/*
 * Checked exception that carries a string error code and an optional progress value, exposes the
 * code as an int, and appends it to its string form.
 */
package com.bytedance.thanos.hunter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HunterException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String errorCode;
    public float progress;

    public HunterException(String msg, String errorCode) {
        super(msg);
        this.errorCode = errorCode;
        // A progress of -1 marks "no progress given"; only the three-argument constructor sets a
        // real value.
        this.progress = -1;
    }

    public HunterException(String msg, int errorCode) {
        super(msg);
        this.errorCode = String.valueOf(errorCode);
        this.progress = -1;
    }

    public HunterException(String msg, int errorCode, float progress) {
        super(msg);
        this.errorCode = String.valueOf(errorCode);
        this.progress = progress;
    }

    /**
     * A non-null patch result replaces the computed value; otherwise errorCode is parsed, so "404"
     * gives 404 while null or "E1" gives -1 because every parse failure is caught.
     */
    public int getErrorCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "c0229986bff97b9095841a90cfc44dd5");
        if (result != null) {
            return (Integer) result.result;
        }
        try {
            return Integer.parseInt(errorCode);
        } catch (Throwable e) {
            return -1;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "42ed1b163a215875f6a254a17df429a6");
        if (result != null) {
            return (String) result.result;
        }
        String s = getClass().getName();
        String message = getLocalizedMessage();
        // With a null message the result is just the class name, so the error code is dropped as
        // well.
        return (message != null) ?
                (s + ": " + message + " errorCode: " + errorCode) : s;
    }
}

/*
 * Holds one process-wide real-name password callback in a static slot. setCallback replaces any
 * earlier callback, and after clearCallback, getCallback returns null.
 */
package com.android.ttcjpaysdk.base.h5.utils;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNamePasswordCallback;
import com.meituan.robust.ChangeQuickRedirect;

public class RealNamePasswordHolder {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TTCJPayRealNamePasswordCallback callback;

    public static TTCJPayRealNamePasswordCallback getCallback() {
        return callback;
    }

    public static void setCallback(TTCJPayRealNamePasswordCallback callback) {
        RealNamePasswordHolder.callback = callback;
    }

    public static void clearCallback() {
        callback = null;
    }
}

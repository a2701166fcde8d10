/*
 * Process-wide debounce: isFastClick compares the current wall-clock time with the time of the
 * previous call and reports true when the two are under 1000 ms apart.
 */
package com.android.ttcjpaysdk.integrated.counter.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClickThrottle {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 两次点击间隔小于1000ms视为快速点击
    private static final int FAST_CLICK_INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,"11188396bf07e4b53d463b2b52ca962b");
        if (r != null) {
            return (Boolean) r.result;
        }
        long current = System.currentTimeMillis();
        boolean isFastClick = current - lastClickTime < FAST_CLICK_INTERVAL_MS;
        // Stored on every call, including fast ones, so taps 600 ms apart keep returning true
        // after the first, because each gap is measured from the last tap.
        lastClickTime = current;
        return isFastClick;
    }

}

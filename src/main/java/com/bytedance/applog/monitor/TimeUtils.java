/*
 * Tells whether a timestamp is at or after the start of the current local day, caching the
 * midnight boundaries in static fields. isToday calls getToday, which recomputes both boundaries
 * through updateToday only once the clock reaches START_OF_TOMORROW. Because that field starts at
 * 0, the first call always computes them. Each method first defers to PatchProxy.proxy when it
 * returns non-null.
 */
package com.bytedance.applog.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class TimeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final int ONE_DAY = 86400000;
    static long START_OF_TODAY;
    static long START_OF_TOMORROW;

    private static void updateToday() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ea8147205c27e826e4ad5a2f3ac516d4") != null) {
            return;
        }
        // Reset hour of day, minute, second and millisecond to midnight
        Calendar cal = Calendar.getInstance();
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        START_OF_TODAY = cal.getTimeInMillis();
        // Adding a calendar day rather than ONE_DAY milliseconds keeps the second boundary at
        // local midnight across daylight-saving changes.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        START_OF_TOMORROW = cal.getTimeInMillis();
    }

    private static long getToday() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c280371b844e034f1976adb3ba975562");
        if (result != null) {
            return (Long) result.result;
        }
        if (System.currentTimeMillis() >= START_OF_TOMORROW) {
            updateToday();
        }
        return START_OF_TODAY;
    }

    public static boolean isToday(long ts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(ts)}, null, changeQuickRedirect, true, "7d386e449ff4302763ddef9c24747a30");
        // Only the lower bound is checked, so future times also count. At 15:00, a ts from 09:00
        // today gives true and one from 23:00 yesterday gives false.
        return result != null ? (Boolean) result.result : ts >= getToday();
    }
}

/*
 * Schedules alarms and toggles WebView content debugging through one strategy object, picked by
 * API level in the static initializer. Each public static method first lets the PatchProxy
 * redirect take over the call, then delegates to the shared impl. From KitKat on, setAlarm tries
 * an exact alarm through a gate that can skip scheduling entirely, and falls back to an inexact
 * alarm only when setExact is missing. Older releases use AlarmManager.set and ignore the
 * debugging toggle. Errors from scheduling are caught and printed rather than rethrown.
 */
package com.bytedance.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;
import android.webkit.WebView;

import com.bytedance.ttgame.module.compliance.impl.permission.utils.PermissionHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.compliance.permission.PermissionLogger;

public class AlarmCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once by the static block below, on both branches, so the static methods call it
     * without a null check.
     */
    private static LegacyImpl impl;

    private static class LegacyImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Does nothing in the base implementation, which is the one used before KitKat.
         */
        public void setWebContentsDebugging(boolean value) {
        }

        public void setAlarm(AlarmManager am, int type, long triggerAtMillis, PendingIntent operation) {
            // A non-null result from PatchProxy.proxy means the redirect handled the call, so the
            // method body is skipped; the same guard opens every guarded method in these classes.
            if (PatchProxy.proxy(new Object[]{am, new Integer(type), new Long(triggerAtMillis), operation}, this, changeQuickRedirect, false, "5096458cf127ec1f42c0db301948f080") != null) {
                return;
            }
            // A null AlarmManager is ignored, and any error from set is printed and swallowed, so
            // the caller gets no signal that nothing was scheduled.
            if (am != null) {
                try {
                    am.set(type, triggerAtMillis, operation);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    private static class ModernImpl extends LegacyImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setWebContentsDebugging(boolean value) {
            if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "c101f77ca59e05d29826b116fd649953") != null) {
                return;
            }
            try {
                WebView.setWebContentsDebuggingEnabled(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setAlarm(AlarmManager am, int type, long triggerAtMillis, PendingIntent operation) {
            Throwable th;
            if (PatchProxy.proxy(new Object[]{am, new Integer(type), new Long(triggerAtMillis), operation}, this, changeQuickRedirect, false, "4ad7fb277bbfc677861b796c3e373686") != null) {
                return;
            }
            if (am != null) {
                try {
                    // If the gate in setExactRedirect suppresses the alarm, this returns normally
                    // and no inexact fallback is scheduled either.
                    setExactRedirect(am, type, triggerAtMillis, operation);
                } catch (Throwable error) {
                    th = error;
                    // Fall back to an inexact alarm when setExact is unavailable
                    if (th instanceof NoSuchMethodError) {
                        if (am != null) {
                            try {
                                am.set(type, triggerAtMillis, operation);
                            } catch (Throwable fallbackError) {
                                fallbackError.printStackTrace();
                            }
                        }
                    } else {
                        // Any error other than NoSuchMethodError is only printed, which leaves no
                        // alarm scheduled.
                        th.printStackTrace();
                    }
                }
            }
        }

        /**
         * Gate in front of AlarmManager.setExact: when PermissionHook.getAntiKeepAlive() is true
         * it logs and returns without scheduling anything, otherwise it logs and sets the exact
         * alarm. Its redirect guard uses PermissionHook's changeQuickRedirect, not this class's.
         */
        private static void setExactRedirect(AlarmManager am, int type, long triggerAtMillis, PendingIntent operation) {
            if (PatchProxy.proxy(new Object[]{am, new Integer(type), new Long(triggerAtMillis), operation}, null, PermissionHook.changeQuickRedirect, true, "d93f237b369cdc4433b52bd80d902415") != null) {
                return;
            }
            if (PermissionHook.getAntiKeepAlive()) {
                PermissionLogger.debug(PermissionHook.TAG, "setExact hook \uff0cantiKeepAlive : true");
                return;
            }
            PermissionLogger.debug(PermissionHook.TAG, "setExact hook \uff0cantiKeepAlive : false");
            am.setExact(type, triggerAtMillis, operation);
        }
    }

    /**
     * type, triggerAtMillis and operation pass through unchanged, so triggerAtMillis must use the
     * time base of the given type, for example wall-clock millis for RTC or time since boot for
     * ELAPSED_REALTIME.
     */
    public static void setAlarm(AlarmManager am, int type, long triggerAtMillis, PendingIntent operation) {
        if (PatchProxy.proxy(new Object[]{am, new Integer(type), new Long(triggerAtMillis), operation}, null, changeQuickRedirect, true, "3ecb75fcd79718013c6bb00699045224") != null) {
            return;
        }
        impl.setAlarm(am, type, triggerAtMillis, operation);
    }

    public static void setWebContentsDebugging(boolean value) {
        if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "bd6d82d02f807f62bba378357e6815b0") != null) {
            return;
        }
        impl.setWebContentsDebugging(value);
    }

    static {
        // KITKAT is API 19, where AlarmManager.setExact and WebView.setWebContentsDebuggingEnabled
        // were added; below it the inexact set and the no-op toggle apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            impl = new ModernImpl();
        } else {
            impl = new LegacyImpl();
        }
    }
}

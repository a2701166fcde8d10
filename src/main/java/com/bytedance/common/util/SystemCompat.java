/*
 * Routes two platform calls through one implementation object chosen when the class loads. The
 * first call turns on WebView content debugging and the second schedules an AlarmManager alarm.
 * From KitKat (API 19) on, the subclass uses WebView.setWebContentsDebuggingEnabled and
 * AlarmManager.setExact. Earlier devices get the base class, where debugging does nothing and
 * alarms use plain set. Each entry point first hands its arguments to PatchProxy.proxy and returns
 * early when that result is non-null. Failures inside the implementations are printed, never
 * rethrown.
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

public class SystemCompat {

    /**
     * Passed to the outer class's PatchProxy.proxy calls; a non-null result from them makes the
     * method return without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Decided once per class load and never changed, so a device below API 19 never reaches
        // setExact or setWebContentsDebuggingEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            implementation = new ApiLevel19Compat();
        } else {
            implementation = new BaseCompat();
        }
    }

    /**
     * Declared after the static block but without an initializer, so the instance assigned there
     * is kept, not reset to null.
     */
    private static BaseCompat implementation;

    public static void setWebDebuggingEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "bd6d82d02f807f62bba378357e6815b0") != null) {
            return;
        }
        implementation.setWebDebuggingEnabled(enabled);
    }

    /**
     * A null AlarmManager is ignored by both implementations: no alarm is set and nothing is
     * thrown.
     */
    public static void setAlarm(AlarmManager am, int type, long triggerAtTime, PendingIntent operation) {
        if (PatchProxy.proxy(new Object[]{am, new Integer(type), new Long(triggerAtTime), operation}, null, changeQuickRedirect, true, "3ecb75fcd79718013c6bb00699045224") != null) {
            return;
        }
        implementation.setAlarm(am, type, triggerAtTime, operation);
    }

    /**
     * Picked from API 19 on; overrides both methods of BaseCompat with the newer platform calls.
     */
    private static class ApiLevel19Compat extends BaseCompat {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setWebDebuggingEnabled(boolean enabled) {
            if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c101f77ca59e05d29826b116fd649953") != null) {
                return;
            }
            // Any exception is printed and swallowed, so callers never see a failure from this
            // call.
            try {
                WebView.setWebContentsDebuggingEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setAlarm(AlarmManager am, int type,
                             long triggerAtTime, PendingIntent operation) {
            if (PatchProxy.proxy(new Object[]{am, new Integer(type), new Long(triggerAtTime), operation}, this, changeQuickRedirect, false, "4ad7fb277bbfc677861b796c3e373686") != null) {
                return;
            }
            if (null != am) {
                try {
                    // Exact scheduling is tried first. Only a NoSuchMethodError leads to the
                    // inexact am.set fallback; any other throwable is printed and no alarm is set.
                    setExactChecked(am, type, triggerAtTime, operation);
                } catch (Throwable e) {
                    if (e instanceof NoSuchMethodError) {
                        // setExact missing on this device: fall back to an inexact alarm
                        if (null != am) {
                            try {
                                am.set(type, triggerAtTime, operation);
                            } catch (Throwable tr) {
                                tr.printStackTrace();
                            }
                        }
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * When PermissionHook.getAntiKeepAlive() is true this logs and returns normally, so
         * setAlarm's catch block never runs and no alarm is scheduled at all, not even the inexact
         * fallback.
         */
        private static void setExactChecked(AlarmManager am, int type, long triggerAtTime, PendingIntent operation) {
            if (PatchProxy.proxy(new Object[]{am, new Integer(type), new Long(triggerAtTime), operation}, null, PermissionHook.changeQuickRedirect, true, "d93f237b369cdc4433b52bd80d902415") != null) {
                return;
            }
            // skip scheduling the alarm while anti keep-alive is on
            if (PermissionHook.getAntiKeepAlive()) {
                PermissionLogger.debug(PermissionHook.TAG, "setExact hook \uff0cantiKeepAlive : true");
                return;
            }
            PermissionLogger.debug(PermissionHook.TAG, "setExact hook \uff0cantiKeepAlive : false");
            am.setExact(type, triggerAtTime, operation);
        }
    }

    /**
     * Used below API 19 and as the parent of ApiLevel19Compat; enabling web debugging is a no-op
     * here.
     */
    private static class BaseCompat {

        public static ChangeQuickRedirect changeQuickRedirect;

        public void setWebDebuggingEnabled(boolean enabled) {
        }

        public void setAlarm(AlarmManager am, int type, long triggerAtTime, PendingIntent operation) {
            if (PatchProxy.proxy(new Object[]{am, new Integer(type), new Long(triggerAtTime), operation}, this, changeQuickRedirect, false, "5096458cf127ec1f42c0db301948f080") != null) {
                return;
            }
            // A failing am.set is printed, not rethrown, so setAlarm never reports failure to its
            // caller.
            if (null != am) {
                try {
                    am.set(type, triggerAtTime, operation);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }


}

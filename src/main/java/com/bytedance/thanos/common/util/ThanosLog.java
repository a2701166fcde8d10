/*
 * Provides the module's logging with a thanos- tag prefix. Each public method prepends thanos- to
 * the tag and passes the call to LogDelegate, which chooses between ALog and logcat using two
 * static switches. With enableAlog on, the message goes to ALog and is echoed to logcat only when
 * ALog reports a successful init and logcatEnabled is on. With enableAlog off, logcat gets the
 * message when the process is debuggable or logcatEnabled is on. error also sends the unprefixed
 * tag to MonitorReporter.
 */
package com.bytedance.thanos.common.util;

import android.util.Log;

import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.agilelogger.ALog;

public class ThanosLog {
    public static ChangeQuickRedirect patchRedirect;

    // When true, logs go to ALog first; otherwise they go straight to logcat
    public static boolean enableAlog = true;

    /**
     * Checked by every LogDelegate branch; with enableAlog off, a debuggable process still writes
     * to logcat even when this is false.
     */
    private static boolean logcatEnabled = true;

    /**
     * Controls whether logs are also written to logcat.
     */
    public static void setLogcatEnabled(boolean logcatEnabled) {
        ThanosLog.logcatEnabled = logcatEnabled;
    }

    /**
     * Prefix added to every tag.
     */
    private final static String tagPrefix = "thanos-";

    public static void error(String tag, String msg, Throwable tr, boolean needReport) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr, new Byte(needReport ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "7c737f83fb3edde948a355888235488a") != null) {
            return;
        }
        // The report below gets the bare tag; for example, tag loader is logged as thanos-loader
        // but reported as loader.
        LogDelegate.error(tagPrefix + tag, msg, tr);

        // needReport is passed through unchanged, and the report is made whether or not anything
        // reached ALog or logcat.
        MonitorReporter.reportThanosErrorAsync(0, tag, msg, tr, needReport);
    }

    public static void debug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "7c794a2a828abb546c9a90f67ef21497") != null) {
            return;
        }
        LogDelegate.debug(tagPrefix + tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "d44291cd5355374df28849a7f245e70b") != null) {
            return;
        }
        LogDelegate.verbose(tagPrefix + tag, msg);
    }

    public static void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "1c858557e8c6e5fe11de584f51615e7c") != null) {
            return;
        }
        LogDelegate.info(tagPrefix + tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "9e4e87da8286143d343b39e8b396c6a3") != null) {
            return;
        }
        LogDelegate.warn(tagPrefix + tag, msg);
    }

    /**
     * error is public and takes tags as given, with no prefix added; the other levels are
     * package-private and reached through ThanosLog.
     */
    public final static class LogDelegate {
        public static ChangeQuickRedirect patchRedirect;

        public static void error(String tag, String msg, Throwable tr) {
            if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, patchRedirect, true, "b599cae97925b4fdc0b55384f2a3c93f") != null) {
                return;
            }
            // A non-null tr takes the three-argument calls; a null tr goes to the branch below,
            // which uses the two-argument forms.
            if (tr != null) {
                if (ThanosLog.enableAlog) {
                    ALog.e(tag, msg, tr);
                    // Until ALog reports a successful init, nothing on this path is echoed to
                    // logcat, whatever logcatEnabled says.
                    if (ALog.isInitSuccess() && ThanosLog.logcatEnabled) {
                        Log.e(tag, msg, tr);
                    }
                } else {
                    // For example, with enableAlog false and logcatEnabled false, a debuggable
                    // process still logs and a non-debuggable one drops the message.
                    if (ProcessUtils2.isDebuggable() || ThanosLog.logcatEnabled) {
                        Log.e(tag, msg, tr);
                    }
                }
            } else {
                if (ThanosLog.enableAlog) {
                    ALog.e(tag, msg);
                    if (ALog.isInitSuccess() && ThanosLog.logcatEnabled) {
                        Log.e(tag, msg);
                    }
                } else {
                    if (ProcessUtils2.isDebuggable() || ThanosLog.logcatEnabled) {
                        Log.e(tag, msg);
                    }
                }
            }
        }

        static void debug(String tag, String msg) {
            if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "e21a2dcb94a76376af817a678edc0c5b") != null) {
                return;
            }
            // Same routing as error without a throwable, at debug level.
            if (ThanosLog.enableAlog) {
                ALog.d(tag, msg);
                if (ALog.isInitSuccess() && ThanosLog.logcatEnabled) {
                    Log.d(tag, msg);
                }
            } else {
                if (ProcessUtils2.isDebuggable() || ThanosLog.logcatEnabled) {
                    Log.d(tag, msg);
                }
            }
        }

        static void verbose(String tag, String msg) {
            if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "6de68fc330b4130c7be228f364b8e80f") != null) {
                return;
            }
            // Same routing as debug, at verbose level.
            if (ThanosLog.enableAlog) {
                ALog.v(tag, msg);
                if (ALog.isInitSuccess() && ThanosLog.logcatEnabled) {
                    Log.v(tag, msg);
                }
            } else {
                if (ProcessUtils2.isDebuggable() || ThanosLog.logcatEnabled) {
                    Log.v(tag, msg);
                }
            }
        }

        static void info(String tag, String msg) {
            if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "4fccfdede83e758404010ecbb5d49639") != null) {
                return;
            }
            // Same routing as debug, at info level.
            if (ThanosLog.enableAlog) {
                ALog.i(tag, msg);
                if (ALog.isInitSuccess() && ThanosLog.logcatEnabled) {
                    Log.i(tag, msg);
                }
            } else {
                if (ProcessUtils2.isDebuggable() || ThanosLog.logcatEnabled) {
                    Log.i(tag, msg);
                }
            }
        }

        static void warn(String tag, String msg) {
            if (PatchProxy.proxy(new Object[]{tag, msg}, null, patchRedirect, true, "8812b503ee5f2b75b675e47af835c3ae") != null) {
                return;
            }
            // Same routing as debug, at warn level.
            if (ThanosLog.enableAlog) {
                ALog.w(tag, msg);
                if (ALog.isInitSuccess() && ThanosLog.logcatEnabled) {
                    Log.w(tag, msg);
                }
            } else {
                if (ProcessUtils2.isDebuggable() || ThanosLog.logcatEnabled) {
                    Log.w(tag, msg);
                }
            }
        }
    }
}

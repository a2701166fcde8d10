/*
 * A thin logging facade that sends every call to ThanosLog under one fixed tag. The two-part
 * overloads join their arguments as from->info, so ("Dex", "done") becomes "Dex->done". Every call
 * that reaches ThanosLog.error passes needReport as false, except error(from, info, throwable,
 * needReport), which passes the caller's flag.
 */
package com.bytedance.thanos.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 本类尽量简化，只调用外部接口：ThanosLog
 */
public class LogUtils2 {
    /**
     * Each method except the four-argument error overload consults PatchProxy.proxy first and
     * returns early when that call yields a result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same tag is used for every ThanosLog call; the caller's own tag goes into the message
     * text as the from part.
     */
    private static final String logTag = "common";

    public static void info(String data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "6b116caa58d1349f54b4c904f1ad42ab") != null) {
            return;
        }
        ThanosLog.debug(logTag, data);
    }

    public static void info(String from, String info) {
        if (PatchProxy.proxy(new Object[]{from, info}, null, changeQuickRedirect, true, "22de5385c8bb681599250533ee62dd95") != null) {
            return;
        }
        ThanosLog.debug(logTag, from + "->" + info);
    }

    public static void debug(String data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "296a7c30511cf8d00a5ba144301863a1") != null) {
            return;
        }
        ThanosLog.info(logTag, data);
    }

    public static void debug(String from, String info) {
        if (PatchProxy.proxy(new Object[]{from, info}, null, changeQuickRedirect, true, "2c666d4379cdcc5b0578d8670bf7e896") != null) {
            return;
        }
        ThanosLog.info(logTag, from + "->" + info);
    }

    public static void warn(String data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "79763e900cc880d73d40d056ca273818") != null) {
            return;
        }
        ThanosLog.verbose(logTag, data);
    }

    public static void warn(String from, String info) {
        if (PatchProxy.proxy(new Object[]{from, info}, null, changeQuickRedirect, true, "20b6d48456661f77cb325e472bf7c894") != null) {
            return;
        }
        ThanosLog.verbose(logTag, from + "->" + info);
    }

    public static void verbose(String data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "80102fce021daa07fecd6bcb7618f1d2") != null) {
            return;
        }
        ThanosLog.error(logTag, data, null, false);
    }

    public static void verbose(String from, String info) {
        if (PatchProxy.proxy(new Object[]{from, info}, null, changeQuickRedirect, true, "d0635e442b84c6e29553e264f23d1c02") != null) {
            return;
        }
        ThanosLog.error(logTag, from + "->" + info, null, false);
    }

    public static void error(String data, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{data, throwable}, null, changeQuickRedirect, true, "3ccbc9257ee21a374bc3ab81938e8f74") != null) {
            return;
        }
        ThanosLog.error(logTag, data, throwable, false);
    }

    public static void error(String from, String info, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{from, info, throwable}, null, changeQuickRedirect, true, "d71e2a21342d5cd946d164d5e4f86fbc") != null) {
            return;
        }
        ThanosLog.error(logTag, from + "->" + info, throwable, false);
    }

    /**
     * The only overload without a PatchProxy check and the only one that lets the caller choose
     * needReport.
     */
    public static void error(String from, String info, Throwable throwable, boolean needReport) {
        ThanosLog.error(logTag, from + "->" + info, throwable, needReport);
    }
}

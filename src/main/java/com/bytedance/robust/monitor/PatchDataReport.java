/*
 * Builds one monitoring event for each hotfix stage (start, info fetch, download, verification,
 * combination, apply, native library install, restart, exceptions and timings) and passes it to up
 * to two IPatchMonitor sinks. init stores the app id and the primary monitor in static fields that
 * every report method reads. Events sent before init therefore carry app id 0 and reach only
 * sExtraMonitor, if that is set. Each public method packs its arguments into an extra JSONObject,
 * with durations in a separate metric object, then calls the private monitorEvent, which isolates
 * failures of each sink. Every method first offers its arguments to PatchProxy.proxy and returns
 * early when that yields a non-null result.
 */
package com.bytedance.robust.monitor;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 上报热修复各阶段事件到监控
 */
public class PatchDataReport {

    /**
     * Event names passed as the first argument to IPatchMonitor.monitorEvent; each public report
     * method sends exactly one of them.
     */
    public static final String HOTFIX_START = "mgame_hotfix_start";
    public static final String RESTART_APP = "mgame_hotfix_restart_app";
    public static final String APPLY_HOTFIX_PATCH = "mgame_apply_hotfix_patch";
    public static final String HOTFIX_EXCEPTION = "mgame_hotfix_exception";
    public static final String VERIFY_HOTFIX_PATCH = "mgame_verify_hotfix_patch";
    public static final String COMBINE_HOTFIX_PATCH = "mgame_combine_hotfix_patch";
    public static final String DOWNLOAD_HOTFIX_INFO_START = "mgame_download_hotfix_info_start";
    public static final String DOWNLOAD_HOTFIX_INFO = "mgame_download_hotfix_info";
    public static final String DOWNLOAD_HOTFIX_PATCH = "mgame_download_hotfix_patch";
    public static final String PATCH_SO_INSTALL = "mgame_hotfix_so_install";
    public static final String INSTALL_SO_PATCH_COST = "mgame_hotfix_so_patch_install_cost";
    public static final String DOWNLOAD_PATCH_COST = "mgame_hotfix_patch_download_cost";
    public static final String APPLY_PATCH_COST = "mgame_hotfix_patch_apply_cost";

    private static final String LOG_TAG = "robust-reporter";
    /**
     * JSON keys used inside the extra and metric objects; APPID is written into the extra of every
     * event this class sends.
     */
    public static final String APPID = "app_id";
    public static final String SDKPATCHNAME = "sdk_patch_name";
    public static final String PATCHVERSION = "hotfix_patch_version";
    public static final String SDKVERSION = "sdk_version";
    public static final String STATUS = "status";
    public static final String ERROR_LOCATION = "error_location";
    public static final String ERROR_DETAIL = "error_detail";
    public static final String SO_NAME = "so_name";
    public static final String SO_COUNT = "so_count";
    public static final String PATCH_COUNT = "patch_count";
    public static final String COST_MILLI = "cost_milli";

    /**
     * Redirect hook handed to every PatchProxy.proxy call in this class; it is public and static
     * and is not assigned anywhere in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * APPID: 上报时附带的 appid
     */
    public static long sAppId;

    /**
     * Primary sink, set by init; it may be null, in which case monitorEvent skips it and only the
     * extra monitor can receive events.
     */
    public static IPatchMonitor sPatchMonitor;

    /**
     * 辅助 monitor，与 sPatchMonitor 不同时也会收到事件
     */
    public static IPatchMonitor sExtraMonitor;

    public static void init(final long appId, IPatchMonitor patchMonitor) {
        // The arguments are boxed in declaration order with a null receiver because the method is
        // static; a non-null result from PatchProxy.proxy makes the method return before any of
        // its own body runs.
        if (PatchProxy.proxy(new Object[]{new Long(appId), patchMonitor}, null, changeQuickRedirect, true,
                "0504fa0899667120ac25c7c5e121289c") != null) {
            return;
        }
        // Nothing guards against repeated calls: a later init overwrites both fields, and a null
        // monitor is still stored (clearing an earlier one) and is only logged as a warning.
        PatchDataReport.sAppId = appId;
        PatchDataReport.sPatchMonitor = patchMonitor;
        if (patchMonitor == null) {
            Log.w(LOG_TAG, "IPatchMonitor is null");
        }
    }

    /**
     * Both sinks receive the same four object references, primary first; internalMetric is null in
     * every call in this class, and metric is non-null only from the three cost reporters.
     */
    private static void monitorEvent(String event, JSONObject extra, JSONObject metric,
            JSONObject internalMetric) {
        if (PatchProxy.proxy(new Object[]{event, extra, metric, internalMetric}, null, changeQuickRedirect, true,
                "d4f08bf19d8bfff061b213c75a4f8094") != null) {
            return;
        }
        try {
            // The static field is copied into a local so the null check and the call use one
            // reference, even if another thread reassigns the field in between.
            IPatchMonitor patchMonitor = sPatchMonitor;
            if (patchMonitor != null) {
                patchMonitor.monitorEvent(event, extra, metric, internalMetric);
            }
        } catch (Throwable throwable) {
            // Any Throwable from the primary sink is logged and swallowed, so monitoring faults
            // never reach the caller and the extra sink below still runs.
            Log.e(LOG_TAG, "monitorEvent error", throwable);
        }

        try {
            IPatchMonitor extraMonitor = sExtraMonitor;
            // The identity comparison stops one object installed as both sinks from receiving the
            // event twice; it compares against the current sPatchMonitor, so a null primary lets
            // the extra sink through.
            if (extraMonitor != null && extraMonitor != sPatchMonitor) {
                extraMonitor.monitorEvent(event, extra, metric, internalMetric);
            }
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "extra monitorEvent error", throwable);
        }
    }

    /**
     * 补丁下发开始
     */
    public static void reportHotfixStart(String sdkPatchName, int patchVersion) {
        if (PatchProxy.proxy(new Object[]{sdkPatchName, new Integer(patchVersion)}, null, changeQuickRedirect, true,
                "ee510619cc6a41a3fa7ee425eac0c2eb") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            // org.json putOpt skips null values, so a null sdkPatchName just leaves its key out.
            // If a put throws part-way, the keys added so far are kept and the event is still sent
            // below.
            extra.putOpt(APPID, sAppId);
            extra.putOpt(SDKPATCHNAME, sdkPatchName);
            extra.putOpt(PATCHVERSION, patchVersion);
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportHotfixStart error", throwable);
        }
        monitorEvent(HOTFIX_START, extra, null, null);
    }

    /**
     * 补丁重启 app
     */
    public static void reportRestartApp(String scene) {
        if (PatchProxy.proxy(new Object[]{scene}, null, changeQuickRedirect, true, "b05e8b8787a83440e9246e0a433be4c2")
                != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(APPID, sAppId);
            // The scene string goes under the status key, so this event's status is text while the
            // other events store a number there.
            extra.putOpt(STATUS, scene);
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportRestartApp error", throwable);
        }
        monitorEvent(RESTART_APP, extra, null, null);
    }

    /**
     * 异常信息，包含出错位置和详情
     */
    public static void reportHotfixException(String location, String detail) {
        if (PatchProxy.proxy(new Object[]{location, detail}, null, changeQuickRedirect, true,
                "56633caeb6d7dac7006aa924a5c256c6") != null) {
            return;
        }
        // The error is logged before reporting, so it appears in logcat even when no monitor is
        // installed; null arguments are printed as "null".
        Log.e(LOG_TAG, "reportHotfixException errorLocation:" + location + ", errorDetail:"
                + detail);
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(APPID, sAppId);
            // Null location or detail simply leaves that key out of the event.
            if (location != null) {
                extra.putOpt(ERROR_LOCATION, location);
            }
            if (detail != null) {
                extra.putOpt(ERROR_DETAIL, detail);
            }
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportHotfixException error", throwable);
        }
        monitorEvent(HOTFIX_EXCEPTION, extra, null, null);
    }

    /**
     * 异常信息，详情为异常的堆栈
     */
    public static void reportHotfixException(String location, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{location, throwable}, null, changeQuickRedirect, true,
                "f33a5eb9d6b405f7179b47faf1f2c349") != null) {
            return;
        }
        // The stack trace text goes through the string overload, so it is logged the same way and
        // sent under ERROR_DETAIL.
        reportHotfixException(location, Log.getStackTraceString(throwable));
    }

    /**
     * 补丁加载结果
     */
    public static void reportPatchApply(int status, String sdkPatchName, int patchVersion,
            String detail) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), sdkPatchName, new Integer(patchVersion), detail}, null,
                changeQuickRedirect, true, "569096562e77611f159d2d0552a6f55e") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            // The caller's status code is passed through unchanged, unlike the boolean reporters,
            // which map true to 0 and false to 1.
            extra.putOpt(STATUS, status);
            extra.putOpt(APPID, sAppId);
            extra.putOpt(SDKPATCHNAME, sdkPatchName);
            extra.putOpt(PATCHVERSION, patchVersion);
            if (detail != null) {
                extra.putOpt(ERROR_DETAIL, detail);
            }
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportPatchApply error", throwable);
        }
        monitorEvent(APPLY_HOTFIX_PATCH, extra, null, null);
    }

    /**
     * 补丁验证结果
     */
    public static void reportPatchVerified(boolean verified, String sdkPatchName,
            int patchVersion) {
        // The boolean reaches the proxy as a Byte with 1 for true, the opposite polarity of the
        // status written below; for example, verified=true gives a proxy argument of 1 but a
        // STATUS of 0.
        if (PatchProxy.proxy(new Object[]{new Byte(verified ? (byte) 1 : (byte) 0), sdkPatchName,
                new Integer(patchVersion)}, null, changeQuickRedirect, true, "43dd06609a3be9a7fb799e6cb86a87d5") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(STATUS, verified ? 0 : 1);//0 成功，1 失败
            extra.putOpt(APPID, sAppId);
            extra.putOpt(SDKPATCHNAME, sdkPatchName);
            extra.putOpt(PATCHVERSION, patchVersion);
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportPatchVerified error", throwable);
        }
        monitorEvent(VERIFY_HOTFIX_PATCH, extra, null, null);
    }

    /**
     * 补丁合成结果
     */
    public static void reportPatchCombined(boolean ret, String detail) {
        // This event carries no patch name or version, only the status, the app id and an optional
        // detail.
        if (PatchProxy.proxy(new Object[]{new Byte(ret ? (byte) 1 : (byte) 0), detail}, null, changeQuickRedirect,
                true, "84bbd1a8adb2c52ae8202b629d2cd889") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(STATUS, ret ? 0 : 1);//0 成功，1 失败
            extra.putOpt(APPID, sAppId);
            if (detail != null) {
                extra.putOpt(ERROR_DETAIL, detail);
            }
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportPatchCombined error", throwable);
        }
        monitorEvent(COMBINE_HOTFIX_PATCH, extra, null, null);
    }

    /**
     * 开始请求补丁信息
     */
    public static void reportFetchPatchInfoStart() {
        // With no parameters, an empty argument array is still passed so the proxy check matches
        // the other methods.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "14308c64b11a70dab13ac084a2f874b9") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(APPID, sAppId);
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportFetchPatchInfoStart error", throwable);
        }
        monitorEvent(DOWNLOAD_HOTFIX_INFO_START, extra, null, null);
    }

    /**
     * 补丁信息请求完成
     */
    public static void reportPatchInfoFetched(String sdkPatchName, int patchVersion) {
        if (PatchProxy.proxy(new Object[]{sdkPatchName, new Integer(patchVersion)}, null, changeQuickRedirect, true,
                "8bd0cf37043ad20110b2746daffa9993") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(APPID, sAppId);
            extra.putOpt(SDKPATCHNAME, sdkPatchName);
            extra.putOpt(PATCHVERSION, patchVersion);
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportPatchInfoFetched error", throwable);
        }
        monitorEvent(DOWNLOAD_HOTFIX_INFO, extra, null, null);
    }

    /**
     * 补丁下载是否成功
     */
    public static void reportPatchDownload(boolean success, String sdkPatchName, int patchVersion,
            String errorDetail) {
        // The same Byte encoding as in reportPatchVerified applies here: success=true reaches the
        // proxy as 1 and becomes STATUS 0 below.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), sdkPatchName,
                new Integer(patchVersion), errorDetail}, null, changeQuickRedirect, true,
                "4bb00afa59654f59b864d53c3f0c7480") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(STATUS, success ? 0 : 1);//0 成功，1失败
            extra.putOpt(APPID, sAppId);
            extra.putOpt(SDKPATCHNAME, sdkPatchName);
            extra.putOpt(PATCHVERSION, patchVersion);
            if (errorDetail != null) {
                extra.putOpt(ERROR_DETAIL, errorDetail);
            }
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportPatchDownload error", throwable);
        }
        monitorEvent(DOWNLOAD_HOTFIX_PATCH, extra, null, null);
    }

    /**
     * 补丁中的 so 文件是否加载成功
     */
    public static void reportPatchSoInstall(boolean success, String sdkPatchName, int patchVersion,
            String soName, String errorDetail) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), sdkPatchName,
                new Integer(patchVersion), soName, errorDetail}, null, changeQuickRedirect, true,
                "eff122c24e0fec955b7cc7679331f8cc") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(STATUS, success ? 0 : 1);//0 成功，1失败
            extra.putOpt(APPID, sAppId);
            extra.putOpt(SDKPATCHNAME, sdkPatchName);
            extra.putOpt(PATCHVERSION, patchVersion);
            // soName is put without a null check; a null name is omitted by putOpt rather than
            // stored as JSON null.
            extra.putOpt(SO_NAME, soName);
            if (errorDetail != null) {
                extra.putOpt(ERROR_DETAIL, errorDetail);
            }
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportPatchSoInstall error", throwable);
        }
        monitorEvent(PATCH_SO_INSTALL, extra, null, null);
    }

    /**
     * 补丁 so 加载耗时
     */
    public static void reportSoPatchInstallCost(String sdkPatchName, int patchVersion,
            int soCount, long costMilli) {
        if (PatchProxy.proxy(new Object[]{sdkPatchName, new Integer(patchVersion), new Integer(soCount),
                new Long(costMilli)}, null, changeQuickRedirect, true, "8670ac23e7b1f1b3c26610ce8edf2ba6") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        // Dimensions and the duration are kept apart: soCount=3 and costMilli=120 give extra
        // {app_id, sdk_patch_name, hotfix_patch_version, so_count:3} and metric {cost_milli:120}.
        JSONObject metric = new JSONObject();
        try {
            extra.putOpt(APPID, sAppId);
            extra.putOpt(SDKPATCHNAME, sdkPatchName);
            extra.putOpt(PATCHVERSION, patchVersion);
            extra.putOpt(SO_COUNT, soCount);
            metric.putOpt(COST_MILLI, costMilli);
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportSoPatchInstallCost error", throwable);
        }
        monitorEvent(INSTALL_SO_PATCH_COST, extra, metric, null);
    }

    /**
     * 补丁下载耗时
     */
    public static void reportPatchDownloadCost(String sdkPatchName, int patchVersion,
            long costMilli) {
        if (PatchProxy.proxy(new Object[]{sdkPatchName, new Integer(patchVersion), new Long(costMilli)}, null,
                changeQuickRedirect, true, "ba8a78237f45bbeff59b07b53dede4f2") != null) {
            return;
        }
        // Same layout as the so-install cost event, minus so_count: the patch identity goes in
        // extra and the duration in metric.
        JSONObject extra = new JSONObject();
        JSONObject metric = new JSONObject();
        try {
            extra.putOpt(APPID, sAppId);
            extra.putOpt(SDKPATCHNAME, sdkPatchName);
            extra.putOpt(PATCHVERSION, patchVersion);
            metric.putOpt(COST_MILLI, costMilli);
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportHotfixStart error", throwable);
        }
        monitorEvent(DOWNLOAD_PATCH_COST, extra, metric, null);
    }

    /**
     * 所有补丁加载的总耗时
     */
    public static void reportPatchApplyCost(long costMilli, int patchCount) {
        if (PatchProxy.proxy(new Object[]{new Long(costMilli), new Integer(patchCount)}, null, changeQuickRedirect,
                true, "85ae2df4d13102b2b6bebf4774a37f0e") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        JSONObject metric = new JSONObject();
        try {
            extra.putOpt(APPID, sAppId);
            // Only the app id and patch count go in extra, with no per-patch name or version; the
            // total duration goes in metric under cost_milli.
            extra.putOpt(PATCH_COUNT, patchCount);
            metric.putOpt(COST_MILLI, costMilli);
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "reportHotfixStart error", throwable);
        }
        monitorEvent(APPLY_PATCH_COST, extra, metric, null);
    }

}

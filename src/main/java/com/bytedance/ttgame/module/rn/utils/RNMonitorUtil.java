/*
 * Builds small JSON payloads for prefetch and startup events and hands them to
 * RNPerformanceMonitorUtils.sendLog or BRNManager.reportMonitor. Data-prefetch start and finish
 * and SDK init go to sendLog; image prefetch goes to reportMonitor as separate category, metrics
 * and extra objects. Empty URLs are written as "be_null" through convertNullString.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RNMonitorUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportPrefetchData(String requestUrl, String url, int priority) {
        if (PatchProxy.proxy(new Object[]{requestUrl, url, new Integer(priority)}, null, changeQuickRedirect, true,
                "9f80b847ad570b4a0717d5518bffb227") != null) {
            return;
        }
        JSONObject jsonObjectCategory = new JSONObject();
        // Any exception while filling is swallowed and whatever was put so far is still sent.
        try {
            // org.json put with a null value removes the key, so a null requestUrl leaves
            // request_url out of the payload.
            jsonObjectCategory.put("request_url", requestUrl);
            jsonObjectCategory.put("url", convertNullString(url));
            // Priority is sent as text, e.g. 3 becomes "3".
            jsonObjectCategory.put("priority", "" + priority);
        } catch (Exception exception) {
        }
        RNPerformanceMonitorUtils.sendLog("jw_start_prefetchdata", jsonObjectCategory);
    }

    public static void reportPrefetchDataEnd(String requestUrl, String url, int priority, int status) {
        if (PatchProxy.proxy(new Object[]{requestUrl, url, new Integer(priority), new Integer(status)}, null,
                changeQuickRedirect, true, "f7cabbad304ddc78485f39044921894f") != null) {
            return;
        }
        JSONObject jsonObjectCategory = new JSONObject();
        try {
            jsonObjectCategory.put("request_url", requestUrl);
            jsonObjectCategory.put("url", convertNullString(url));
            jsonObjectCategory.put("priority", "" + priority);
            // Status is text here too; the image event below stores it as a number instead.
            jsonObjectCategory.put("status", "" + status);
        } catch (Exception exception) {
        }
        RNPerformanceMonitorUtils.sendLog("jw_prefetchdata_finish", jsonObjectCategory);
    }

    public static void monitorPrefetchImage(String imgUrl, String httpline, int priority, int status) {
        if (PatchProxy.proxy(new Object[]{imgUrl, httpline, new Integer(priority), new Integer(status)}, null,
                changeQuickRedirect, true, "17bbeb3c82942babe7ebfdb5ec69bc3c") != null) {
            return;
        }
        JSONObject jsonObjectCategory = new JSONObject();
        // Sent empty, so reportMonitor still receives a non-null metrics object.
        JSONObject jsonObjectMetrics = new JSONObject();
        JSONObject jsonObjectExtra = new JSONObject();
        try {
            jsonObjectCategory.put("app_id", BRNManager.newInstance().getAppID());
            // httpline is stored in category as "url", while the image URL itself goes in extra as
            // "img_url".
            jsonObjectCategory.put("url", convertNullString(httpline));
            jsonObjectCategory.put("status", status);
            jsonObjectCategory.put("priority", "" + priority);
            jsonObjectExtra.put("img_url", imgUrl);
        } catch (Exception e) {
        }
        BRNManager.newInstance().reportMonitor("gumiho_rn_cached_image", jsonObjectCategory, jsonObjectMetrics, jsonObjectExtra);
    }

    public static void reportSDKInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "5344ec9e295a010bd9a5d9887c62d8d8") != null) {
            return;
        }
        // Sends an empty payload; only the event name carries information.
        RNPerformanceMonitorUtils.sendLog("jw_sdk_init", new JSONObject());
    }

    public static String convertNullString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true,
                "939bc39b9bfbdc96ec4dad1dc86bef4b");
        if (result != null) {
            return (String) result.result;
        }
        // TextUtils.isEmpty covers both null and "", so convertNullString(null) and
        // convertNullString("") both give "be_null"; any other string is returned unchanged.
        return TextUtils.isEmpty(str) ? "be_null" : str;
    }
}

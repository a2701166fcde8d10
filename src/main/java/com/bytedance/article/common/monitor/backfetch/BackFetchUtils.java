/*
 * Static helpers for asking for a log time range and for reading a version string from a JSON
 * config. fetchRecentLogs turns the current time into a six-hour window and hands it to
 * fetchRange. The patched methods return early when the PatchProxy redirect answers.
 */
package com.bytedance.article.common.monitor.backfetch;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class BackFetchUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static void fetchRecentLogs(Context context, boolean uploadImmediate) {
        // The boolean travels in the proxy argument array as a Byte, 1 or 0.
        if (PatchProxy.proxy(new Object[]{context, new Byte(uploadImmediate ? (byte) 1 : 0)}, null, patchRedirect, true, "96186d74044145fe439b1b12c4773cae") != null) {
            return;
        }
        // last six hours
        fetchRange(context, System.currentTimeMillis() - 21600000L, System.currentTimeMillis(), uploadImmediate);
    }

    public static void fetchRange(Context context, long startTime, long endTime, boolean uploadImmediate) {
    }

    public static boolean isOverOneHour(long startTime, long endTime) {
        // Integer division truncates, so 7,199,999 ms gives 1 hour and false while 7,200,000 ms
        // gives 2 and true; an equal or reversed range is false.
        return startTime < endTime && (endTime - startTime) / 1000 / 3600 > 1;
    }

    public static void reset() {
    }

    public static String getVersionCode(JSONObject config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, "eb80a1a80dfc4d24eadf5d6ff0cfe381");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // update_version_code takes priority over app_version; a null config or two empty keys
        // yields "".
        if (config != null && !TextUtils.isEmpty(config.optString("update_version_code"))) {
            return config.optString("update_version_code");
        }
        if (config != null && !TextUtils.isEmpty(config.optString("app_version"))) {
            return config.optString("app_version");
        }
        return "";
    }
}

/*
 * Turns the outcome of one cloud-service HTTP call into an analytics event. The status code, error
 * code and error message from the response, plus two caller-supplied durations, are packed into a
 * JSON object and passed to EventReporter under the event type's name. Both the ad-block fetcher
 * and the URL scanner call it from their success and failure callbacks.
 */
package com.bytedance.lynx.webview.cloudservice;

import com.bytedance.lynx.webview.internal.EventReporter;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.util.LogUtils;
import com.bytedance.lynx.webview.util.http.HttpResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudServiceReporter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Two spellings of the log id header, so lookups can try the canonical casing first and the
     * lowercase one second. UrlScanner copies the found value into its result under LOGID_KEY.
     */
    public static final String LOGID_HEADER = "X-Tt-Logid";
    public static final String LOGID_HEADER_LOWER = "x-tt-logid";
    public static final String LOGID_KEY = "scc_logid";

    public static void reportEvent(EventType eventType, HttpResponse response, long costTime, long totalTime) {
        if (PatchProxy.proxy(new Object[]{eventType, response, new Long(costTime), new Long(totalTime)}, null, patchRedirect, true, "df0f4766613f228a5bfba24e2a3bdf98") != null) {
            return;
        }
        String statusCode = "";
        String errorCode = "";
        String errorMsg = "";
        // With a null response the three fields are reported as empty strings rather than dropped.
        if (response != null) {
            statusCode = response.statusCode;
            errorCode = response.errorCode;
            errorMsg = response.errorMessage;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("scc_status_code", statusCode);
            jsonObject.put("scc_error_code", errorCode);
            jsonObject.put("scc_error_msg", errorMsg);
            jsonObject.put("scc_cost_time", costTime);
            jsonObject.put("scc_app_start_time", totalTime);
            EventReporter.report(eventType.getEventName(), jsonObject);
        } catch (JSONException e) {
            LogUtils.d("TTSccCloudServiceUtils report cloud service error: " + e);
        }
    }
}

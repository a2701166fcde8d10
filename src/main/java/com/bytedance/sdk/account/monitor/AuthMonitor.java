package com.bytedance.sdk.account.monitor;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports each step of a third-party authorization (auth, login, bind) as an app log event:
 * status 1 for a start or success, 0 for a failure with its code and message.
 */
public class AuthMonitor {

    public static void report(String platform, String action, int status, String errorCode,
                              String errorMsg, boolean isCancel, JSONObject extra) {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", platform);
            params.put("status", status);
            if (status == 0) {
                params.put("error_code", errorCode);
                params.put("error_msg", errorMsg);
                params.put("is_cancel", isCancel ? 1 : 0);
            }
            if (extra != null) {
                params.put("extra", extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("passport_oauth_" + action + "_result", params);
    }
}

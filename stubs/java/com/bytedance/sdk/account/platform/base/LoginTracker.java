// Stand-in for the sign-in SDK's platform layer (outside code, not served): the SDK's own
// authorization tracking; it keeps the last result so it can be logged.
package com.bytedance.sdk.account.platform.base;

import android.util.Log;

import org.json.JSONObject;

public final class LoginTracker {
    private LoginTracker() {
    }

    public static void init() {
    }

    public static void trackResult(String platform, int success, String errorCode, String errorMsg, boolean isCancel, JSONObject extra) {
        Log.d("LoginTracker", platform + " auth " + (success == 1 ? "success" : "fail " + errorCode + " " + errorMsg + (isCancel ? " (cancel)" : "")));
    }
}

/*
 * Every event, including exception reports, goes through onEvent to the host app's
 * AppLogNewUtils.onEventV3. A null parameter object is swapped for an empty one on the way, so the
 * analytics call always gets a JSON body.
 */
package com.ss.android.bytedcert.utils;

import android.util.Log;
import android.util.Pair;

import com.ss.android.bytedcert.constants.EventConstants;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK's events to the host's analytics.
 */
public final class AnalyticsReporter {

    private AnalyticsReporter() {
    }

    public static void onEvent(String event, JSONObject params) {
        // Substituting an empty object keeps a caller's null from reaching the host's analytics.
        AppLogNewUtils.onEventV3(event, params != null ? params : new JSONObject());
    }

    /** Reports a caught exception with the SDK's code and message for it. */
    public static void reportException(Throwable throwable, Pair<Integer, String> error) {
        JSONObject params = new JSONObject();
        // A JSONException from put is only printed; the event is still sent with the keys put
        // before the failure.
        try {
            params.put(EventConstants.LogKeys.ERROR_CODE, error.first);
            params.put(EventConstants.LogKeys.ERROR_MSG, error.second);
            // String.valueOf turns a null throwable into the text "null" instead of throwing.
            params.put(EventConstants.LogKeys.EXCEPTION_MSG, String.valueOf(throwable));
            params.put(EventConstants.LogKeys.EXCEPTION_STACK_TRACE, Log.getStackTraceString(throwable));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onEvent(EventConstants.FaceEvents.BYTED_CERT_SDK_EXCEPTION, params);
    }
}

/*
 * Sends structured log events for calls across the RN–Unity bridge through RNLogUtil.reportLog,
 * all under one event name. Each method builds a JSONObject holding the method name and its params
 * string. reportBegin and reportEnd tag the event "begin" or "end", and reportError adds a "msg"
 * field and tags it "error".
 */
package com.bytedance.ttgame.module.rn;

import com.bytedance.react.framework.core.RNLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RNServiceLogUtil {
    private static final String RN_UNITY_BRIDGE_CALL = "rn_unity_bridge_call";

    public static void reportBegin(String method, String params) {
        JSONObject extra = new JSONObject();
        // The keys are fixed literals and the values are strings, so the catch is not expected to
        // run; the report is sent whether or not a put fails.
        try {
            extra.put("method", method);
            extra.put("params", params);
        } catch (JSONException ignored) {
        }
        RNLogUtil.reportLog(RN_UNITY_BRIDGE_CALL, "begin", extra);
    }

    public static void reportEnd(String method, String params) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("method", method);
            extra.put("params", params);
        } catch (JSONException ignored) {
        }
        RNLogUtil.reportLog(RN_UNITY_BRIDGE_CALL, "end", extra);
    }

    public static void reportError(String method, String params, String msg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("method", method);
            extra.put("params", params);
            extra.put("msg", msg);
        } catch (JSONException ignored) {
        }
        RNLogUtil.reportLog(RN_UNITY_BRIDGE_CALL, "error", extra);
    }
}

/*
 * Each report builds a JSON object of method, params and, for errors only, msg. It passes that
 * object to RNLogUtil.reportLog under the fixed rn_bridge_call key, with the stage begin, end or
 * error.
 */
package com.bytedance.react.framework.modules;

import com.bytedance.react.framework.core.RNLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a bridge method's begin, end and error under the rn_bridge_call key.
 */
public class BridgeLogUtil {
    private static final String RN_BRIDGE_CALL = "rn_bridge_call";

    public static void reportBegin(String method, String params) {
        RNLogUtil.reportLog(RN_BRIDGE_CALL, "begin", payload(method, params, null));
    }

    public static void reportEnd(String method, String params) {
        RNLogUtil.reportLog(RN_BRIDGE_CALL, "end", payload(method, params, null));
    }

    public static void reportError(String method, String params, String msg) {
        RNLogUtil.reportLog(RN_BRIDGE_CALL, "error", payload(method, params, msg));
    }

    private static JSONObject payload(String method, String params, String msg) {
        JSONObject extra = new JSONObject();
        try {
            // A null method or params is left out, since JSONObject.put with a null value removes
            // the key rather than storing it.
            extra.put("method", method);
            extra.put("params", params);
            if (msg != null) {
                extra.put("msg", msg);
            }
        } catch (JSONException ignored) {
        }
        return extra;
    }
}

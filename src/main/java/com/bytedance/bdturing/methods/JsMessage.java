/*
 * The page's JSON is parsed once in the constructor into public fields, and callers check
 * methodName for null to reject malformed input.
 */
package com.bytedance.bdturing.methods;

import org.json.JSONException;
import org.json.JSONObject;

/** A page message {"func": name, "params": {...}, "__callback_id": id}; a bad one has no methodName. */
public class JsMessage {
    public final TuringBridge bridge;
    public String methodName;
    public String params;
    public String callbackId;

    public JsMessage(TuringBridge bridge, String json) {
        this.bridge = bridge;
        try {
            JSONObject obj = new JSONObject(json);
            methodName = obj.optString("func", null);
            Object p = obj.opt("params");
            // params stays JSON text, and a missing key becomes "{}" so handlers get an empty
            // object to parse.
            params = p == null ? "{}" : p.toString();
            callbackId = obj.optString("__callback_id", null);
        } catch (JSONException | NullPointerException e) {
            // Any parse failure, including null json, sets methodName to null, which marks the
            // message as bad.
            methodName = null;
        }
    }
}

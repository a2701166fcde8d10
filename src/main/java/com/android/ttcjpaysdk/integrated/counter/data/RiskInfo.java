package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.util.Map;

import org.json.JSONObject;

/**
 * The host's risk parameters (device, channel, install id) sent with a cashier request.
 */
public class RiskInfo implements JsonMarker {
    public Map<String, String> riskInfoParamsMap;

    /** Each risk parameter as a field of one JSON object; empty when there are none. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        if (riskInfoParamsMap != null) {
            for (Map.Entry<String, String> entry : riskInfoParamsMap.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {
                }
            }
        }
        return json;
    }
}

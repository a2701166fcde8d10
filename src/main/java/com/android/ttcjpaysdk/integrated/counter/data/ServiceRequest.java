/*
 * Builds the JSON body string for a service call from a map of string params, the service name, a
 * raw URL and risk info. toJsonString turns the params map into a nested object through mapToJson,
 * then adds each other key only when its field is set. Both methods first call the Robust
 * PatchProxy and return the patch's result whenever one comes back.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String cdRawUrl;

    public Map<String, String> params;

    public RiskInfo riskInfo;

    public String service;

    /**
     * Copies each map entry into a new JSONObject. It returns null when the map is null or when
     * put throws, and toJsonString then writes that null as an empty string.
     */
    private JSONObject mapToJson(Map<String, String> map) {
        // Hot-fix hook: a loaded patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false,
                "4ad9c837882401a28a9ef8efd6eef742");
        if (result != null) {
            return (JSONObject) result.result;
        }
        if (map == null) return null;
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    public String toJsonString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b1745727bdeb9b36afa1b8a0a1ade708");
        if (result != null) {
            return (String) result.result;
        }
        // params is the first key and appears in every body this returns. It holds a nested object
        // for a map that converts, and an empty string otherwise; for example, with a null params
        // field the body starts as {"params":""}.
        JSONObject body = new JSONObject();
        try {
            if (this.params != null) {
                JSONObject json = mapToJson(this.params);
                if (json != null) {
                    body.put("params", json);
                } else {
                    body.put("params", "");
                }
            } else {
                body.put("params", "");
            }
            if (this.service != null) {
                body.put("service", this.service);
            }
            if (this.cdRawUrl != null) {
                body.put("cd_raw_url", this.cdRawUrl);
            }
            // risk_info is added only when riskInfo is set, and its value comes from
            // RiskInfo.toJson.
            if (this.riskInfo != null) {
                body.put("risk_info", this.riskInfo.toJson());
            }
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

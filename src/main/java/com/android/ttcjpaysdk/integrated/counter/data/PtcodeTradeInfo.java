/*
 * Holds a ptcode, trade number and ptcode info, and turns them into a JSON string through
 * JsonUtils. The three fields have no defaults, so unset ones stay null.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.android.ttcjpaysdk.base.json.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class PtcodeTradeInfo implements JsonMarker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String ptcode;
    public String trade_no;
    public String ptcode_info;

    /**
     * Builds a JSONObject from this object's fields with JsonUtils.toJson and returns its text, or
     * null if toJson returns null.
     */
    public String toJsonString() {
        // If PatchProxy.proxy returns a non-null result, that String is returned and the JSON
        // conversion below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e2c346c4b81482d085aa305d1976d3ce");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }

        JSONObject json = JsonUtils.toJson(this);
        if (json != null) {
            return json.toString();
        }
        return null;
    }
}

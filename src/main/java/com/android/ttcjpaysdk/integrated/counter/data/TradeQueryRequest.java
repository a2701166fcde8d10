/*
 * Builds the JSON body for a trade query. method is preset to tp.cashier.trade_query, and the
 * trade number, risk info and byte pay param are added only when set. toJsonString checks the
 * Robust patch hook first and returns its result if one comes back.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeQueryRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public JSONObject bytePayParam;

    public String method = "tp.cashier.trade_query";

    public RiskInfo riskInfo;

    public String tradeNo;

    public String toJsonString() {
        // Hot-fix hook: a loaded patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "1c9322191f7548002f14141d23990d44");
        if (result != null) {
            return (String) result.result;
        }

        // method is always written. With only tradeNo set, for example to "T1", the output holds
        // just method and trade_no:"T1".
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("method", this.method);
            if (this.tradeNo != null) {
                jSONObject.put("trade_no", this.tradeNo);
            }
            if (this.riskInfo != null) {
                jSONObject.put("risk_info", this.riskInfo.toJson());
            }
            if (this.bytePayParam != null) {
                // bytePayParam is nested as a JSON object, not as a quoted string.
                jSONObject.put("byte_pay_param", this.bytePayParam);
            }
        } catch (JSONException e) {
            // A JSONException yields null, not a partially filled body.
            e.printStackTrace();
            return null;
        }

        return jSONObject.toString();
    }
}

/*
 * Serializable trade order model that holds amounts, timestamps, ids, status texts and a nested
 * StatInfo scene. toJsonString writes a fixed subset of fifteen fields to a JSON string. Fields
 * such as currency, pay_amount, trade_amount, trade_type and stat_info are left out of it. As in
 * the request classes, a Robust patch result is returned in place of the built string whenever
 * PatchProxy supplies one.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeOrderInfo implements JsonMarker, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long amount = 0;
    public String amount_can_change = "";
    /**
     * currency is the only field here with no initialiser, so it stays null until set.
     */
    public String currency;
    public long expire_time = 0;
    public String ext_uid = "";
    public long pay_amount = 0;
    public String pay_trade_no = "";
    public String pay_type = "";
    public long pay_time = 0;
    public String ptcode = "";
    /**
     * real_amount is an int, while amount, pay_amount and trade_amount are longs.
     */
    public int real_amount = 0;
    public String return_url = "";
    public String status = "";
    public StatInfo stat_info = new StatInfo();
    public String trade_desc = "";
    public String trade_name = "";
    public String trade_no = "";
    public String trade_status = "";
    public String trade_status_desc_msg = "";
    public String trade_type = "";
    public long trade_amount = 0;
    public long trade_time = 0;
    public String merchant_id = "";
    public String uid = "";
    public long create_time = 0;
    public String out_trade_no = "";

    /**
     * Nested holder for a single int scene, 0 until set. toJsonString does not write it.
     */
    public static class StatInfo implements JsonMarker {
        public int scene;
    }

    /**
     * Puts each chosen field under its own name, and numbers stay numeric. A string field that is
     * set to null is left out of the output, because JSONObject.put with a null value removes the
     * key.
     */
    public String toJsonString() {
        // Hot-fix hook: a loaded patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "fc14f4d4d61fedfe4c764d876e1871c6");
        if (result != null) {
            return (String) result.result;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("create_time", this.create_time);
            jSONObject.put("expire_time", this.expire_time);
            jSONObject.put("pay_time", this.pay_time);
            jSONObject.put("merchant_id", this.merchant_id);
            jSONObject.put("out_trade_no", this.out_trade_no);
            jSONObject.put("amount", this.amount);
            jSONObject.put("trade_desc", this.trade_desc);
            jSONObject.put("trade_name", this.trade_name);
            jSONObject.put("trade_no", this.trade_no);
            jSONObject.put("status", this.status);
            jSONObject.put("trade_time", this.trade_time);
            jSONObject.put("pay_type", this.pay_type);
            jSONObject.put("ptcode", this.ptcode);
            jSONObject.put("real_amount", this.real_amount);
            jSONObject.put("uid", this.uid);
            return jSONObject.toString();
        } catch (JSONException e) {
            // On a JSONException this returns an empty string, while ServiceRequest and
            // TradeQueryRequest return null in the same case.
            e.printStackTrace();
            return "";
        }
    }
}

/*
 * Extracts payment request details from a JSON string held in payInfo. parsePayInfo parses that
 * string into the transient payObject, and the key-reading getters call it first, then read one
 * key such as did, token, productId or extraInfo, returning null when payInfo is null or not valid
 * JSON. getOrderInfo Base64-decodes the data key into order JSON, and getRequestParams passes that
 * text to parseOrderParams to get a flat map of order fields. getLoginToken and getRiskInfo wrap
 * the token and the device id in one-entry maps. All methods except getPayInfo and setPayInfo
 * first ask PatchProxy for a result and return it when it is non-null.
 */
package com.bytedance.cloudplay.bussiness.msg;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayMsg
 */
public class PayMsg {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * payInfo is the only field Gson writes and reads here; it must hold a JSON object string for
     * any derived getter to return data.
     */
    @SerializedName("pay_info")
    public String payInfo;

    /**
     * Being transient keeps the parsed cache out of Gson and Java serialization, so a deserialized
     * PayMsg starts with payObject null and parses payInfo on first use.
     */
    public transient JSONObject payObject;

    /**
     * Copies twenty fixed keys from the order JSON into a new map. A missing key maps to an empty
     * string, not null, keys outside the list are dropped, and a nested object value is stored as
     * its JSON text. For example, an order holding only uid 7 gives uid=7 and the other nineteen
     * keys empty. Invalid JSON throws JSONException, which getRequestParams catches.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> parseOrderParams(String orderInfo) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderInfo}, null, changeQuickRedirect, true,
                "ecfa56c099efb3f7bbf56237adc0cb1c");
        if (result != null) {
            return (Map<String, String>) result.result;
        }
        JSONObject jsonObject = new JSONObject(orderInfo);
        HashMap<String, String> params = new HashMap<>();
        params.put("out_order_no", jsonObject.optString("out_order_no"));
        params.put("uid", jsonObject.optString("uid"));
        params.put("merchant_id", jsonObject.optString("merchant_id"));
        params.put("app_id", jsonObject.optString("app_id"));
        params.put("total_amount", jsonObject.optString("total_amount"));
        params.put("currency", jsonObject.optString("currency"));
        params.put("subject", jsonObject.optString("subject"));
        params.put("body", jsonObject.optString("body"));
        params.put("trade_time", jsonObject.optString("trade_time"));
        params.put("valid_time", jsonObject.optString("valid_time"));
        params.put("product_code", jsonObject.optString("product_code"));
        params.put("product_id", jsonObject.optString("product_id"));
        params.put("payment_type", jsonObject.optString("payment_type"));
        params.put("trade_type", jsonObject.optString("trade_type"));
        params.put("version", jsonObject.optString("version"));
        params.put("sign_type", jsonObject.optString("sign_type"));
        params.put("sign", jsonObject.optString("sign"));
        params.put("notify_url", jsonObject.optString("notify_url"));
        params.put("risk_info", jsonObject.optString("risk_info"));
        params.put("exts", jsonObject.optString("exts"));
        return params;
    }

    /**
     * Parses payInfo lazily and caches the result in payObject. It returns false when payInfo is
     * null or cannot be parsed, and true when the cache already exists or parsing succeeds.
     */
    public final boolean parsePayInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "3cea47e13dc5ffcf6837e01b62013af8");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (payInfo == null) {
            return false;
        }
        if (payObject == null) {
            try {
                payObject = new JSONObject(payInfo);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return true;
        }
    }

    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "3daec48eb0fc9b3a8e23a6d6c3ae9dce");
        if (result != null) {
            return (String) result.result;
        }
        // optString gives an empty string when did is absent, so null from this getter means only
        // that payInfo could not be parsed; the other single-key getters follow the same rule.
        if (parsePayInfo()) {
            return payObject.optString("did");
        } else {
            return null;
        }
    }

    public String getExtraInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "8ee30e84c02be4729fcdb78b5f4a643e");
        if (result != null) {
            return (String) result.result;
        }
        if (parsePayInfo()) {
            return payObject.optString("extraInfo");
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getLoginToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "9cf266316a954c9e21d6a6d27e94fe1c");
        if (result != null) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return params;
    }

    /**
     * 返回订单信息
     */
    public String getOrderInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "def50c08f06c2e9233fb5835dafd2cbb");
        if (result != null) {
            return (String) result.result;
        }
        if (parsePayInfo()) {
            // A missing data key gives an empty string, which decodes to an empty order string.
            // DEFAULT flags accept line breaks in the Base64 text, malformed Base64 makes decode
            // throw IllegalArgumentException to the caller, and the bytes become text in the
            // platform default charset, UTF-8 on Android.
            String data = payObject.optString("data");
            return new String(Base64.decode(data, Base64.DEFAULT));
        } else {
            return null;
        }
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getProductId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "90c7e18377ef898020081d2a3008b16a");
        if (result != null) {
            return (String) result.result;
        }
        if (parsePayInfo()) {
            return payObject.optString("productId");
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getRequestParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f6e350b1c0547ccfd80944cc86216067");
        if (result != null) {
            return (Map<String, String>) result.result;
        }
        // Null comes back both when payInfo is unusable and when the decoded order is not valid
        // JSON. For example, a missing data key decodes to an empty string, which JSONObject
        // rejects, so the result is null.
        String orderInfo = getOrderInfo();
        if (orderInfo == null) {
            return null;
        }
        try {
            return parseOrderParams(orderInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return risk info
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> getRiskInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "9b6575f4c60a7893f18653099fee8f0e");
        if (result != null) {
            return (Map<String, String>) result.result;
        }
        // The map has the single key did, holding whatever getDeviceId returns, null or empty
        // under the same rules as the token map.
        Map<String, String> riskMap = new HashMap<>();
        riskMap.put("did", getDeviceId());
        return riskMap;
    }

    public String getToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "fcf4c8ccb8de4a506a46752eb810e71d");
        if (result != null) {
            return (String) result.result;
        }
        if (parsePayInfo()) {
            return payObject.optString("token");
        } else {
            return null;
        }
    }

    /**
     * Replacing payInfo does not clear payObject, so once a parse has succeeded, the getters keep
     * reading that parsed object.
     */
    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}

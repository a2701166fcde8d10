/*
 * Parses a payment order JSON into flat public fields and derives the string the order is signed
 * over. parse reads data.sdk_info and data.trade_info, accepting a second key spelling for four
 * fields. When both objects exist, it builds signContent from the trade fields plus the sdk sign.
 * isParamsMissing and isUrlMissing check the two groups of required fields. A parse error is
 * printed, and the partly filled request is still returned.
 */
package com.android.ttcjpaysdk.base.paymentbasis;

import android.text.TextUtils;

import com.android.ttcjpaysdk.base.paymentbasis.common.SignParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PayRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    //sdk_info
    public String sign;
    public String packageName;
    public String timestamp;
    public String partnerId;
    public String appId;                // AppID
    public String prepayId;            // 预付id
    public String nonceStr;            // 随机字符串
    public String signType;
    public String orderInfo;
    public String url;
    public String sdkAppId;
    public String fromHtml;


    /**
     * Sorted key=value pairs joined with '&'. Null unless both sdk_info and trade_info were
     * present.
     */
    public String signContent;
    //tradeInfo
    public String ttSign;
    public String ttSignType;
    public String callBackUrl;       // 支付回调地址
    /**
     * Read from data.pay_way, but overwritten by trade_info.way (default 1) whenever trade_info
     * exists; 0 when neither is present.
     */
    public int payWay;          // 支付方式

    // true when any required field is missing or empty
    public boolean isParamsMissing() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bdd7949dc03e91aca78557ef3efba0a6");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        // Both null and empty are checked: these fields stay null when sdk_info is absent, but
        // become empty strings when only a key is absent, because optString returns "" for missing
        // keys.
        return appId == null || partnerId == null
                || prepayId == null || nonceStr == null
                || timestamp == null || sign == null ||
                appId.isEmpty() || partnerId.isEmpty()
                || prepayId.isEmpty() || nonceStr.isEmpty()
                || timestamp.isEmpty() || sign.isEmpty();
    }

    // true when url or sign is missing or empty
    public boolean isUrlMissing() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3abbf557e8e1f410580d193a7a0650a1");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
        return url == null || sign == null ||
                url.isEmpty() || sign.isEmpty();
    }

    public static PayRequest parse(String jsonStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, "4440f9fd0e8a6a7fe9fedff5d94e3164");
        if (proxy != null) {
            return (PayRequest) proxy.result;
        }
        PayRequest payReq = new PayRequest();
        try {
            // Malformed JSON throws here and is caught below, so the caller gets a request with
            // every string field null and payWay 0.
            JSONObject obj0 = new JSONObject(jsonStr);
            JSONObject objData = obj0.optJSONObject("data");
            if (objData != null) {
                JSONObject objSdk = objData.optJSONObject("sdk_info");
                JSONObject objTrade = objData.optJSONObject("trade_info");

                if (objData.has("pay_way")) {
                    // getInt throws when pay_way is not numeric. Because this runs before sdk_info
                    // is read, the result then has all string fields null.
                    payReq.payWay = objData.getInt("pay_way");
                }

                if (objSdk != null) {
                    payReq.sign = objSdk.optString("sign");
                    payReq.packageName = objSdk.optString("package");
                    payReq.timestamp = objSdk.optString("timestamp");
                    payReq.partnerId = objSdk.optString("partner_id");
                    // The underscore key wins, and the undelimited key is used only when the first
                    // is absent or empty. The same rule applies to app id, prepay id and nonce.
                    if (TextUtils.isEmpty(payReq.partnerId)) {
                        payReq.partnerId = objSdk.optString("partnerid"); //兼容字段
                    }
                    payReq.appId = objSdk.optString("app_id");
                    if (TextUtils.isEmpty(payReq.appId)) {
                        payReq.appId = objSdk.optString("appid"); //兼容字段
                    }
                    payReq.prepayId = objSdk.optString("prepay_id");
                    if (TextUtils.isEmpty(payReq.prepayId)) {
                        payReq.prepayId = objSdk.optString("prepayid"); //兼容字段
                    }
                    payReq.nonceStr = objSdk.optString("nonce_str");
                    if (TextUtils.isEmpty(payReq.nonceStr)) {
                        payReq.nonceStr = objSdk.optString("noncestr"); //兼容字段
                    }

                    payReq.signType = objSdk.optString("sign_type");
                    payReq.orderInfo = objSdk.optString("order_info");

                    payReq.url = objSdk.optString("url");
                    // Unlike appId, this reads only the undelimited "appid" key, so the two fields
                    // can differ.
                    payReq.sdkAppId = objSdk.optString("appid");
                    payReq.fromHtml = objSdk.optString("from_html");
                }

                if (objTrade != null) {
                    payReq.ttSign = objTrade.optString("tt_sign");
                    payReq.callBackUrl = objTrade.optString("call_back_url");

                    // Overrides any pay_way read above: with trade_info present but no "way" key,
                    // payWay becomes 1.
                    payReq.payWay = objTrade.optInt("way", 1);  // 从trade中读取paway

                    payReq.ttSignType = objTrade.optString("tt_sign_type");
                }

                if (objSdk != null && objTrade != null) {
                    //构造sign_content, 排除tt_sign和tt_sign_type
                    List<SignParam> paramsList = new ArrayList<>();
                    // Works on a copy, so removing keys leaves objTrade unchanged.
                    JSONObject jsonObject = new JSONObject(objTrade.toString());
                    // The sdk sign joins the list under "sign". Trade keys are lowercased, so a
                    // trade key "Sign" adds a second "sign" entry. Collections.sort is stable, so
                    // the sdk sign stays ahead of it.
                    paramsList.add(new SignParam("sign", payReq.sign));
                    // 排除tt_sign和tt_sign_type
                    jsonObject.remove("tt_sign");
                    jsonObject.remove("tt_sign_type");

                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // optString turns numbers and nested objects into their JSON text form.
                        String value = jsonObject.optString(key, "");
                        SignParam signParam = new SignParam(key.toLowerCase(), value);
                        paramsList.add(signParam);
                    }

                    Collections.sort(paramsList, new Comparator<SignParam>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public int compare(SignParam o1, SignParam o2) {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, "ca737d82a1ffdc6cc7277deec25af573");
                            if (patchProxyResult != null) {
                                return (int) patchProxyResult.result;
                            }
                            return compareKeys(o1, o2);
                        }

                        public int compareKeys(SignParam o1, SignParam o2) {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, "f608926591b467b0dcbcb537ec3d65b4");
                            if (patchProxyResult != null) {
                                return (int) patchProxyResult.result;
                            }
                            return o1.getKey().compareTo(o2.getKey());
                        }
                    });

                    StringBuilder buffer = new StringBuilder();
                    boolean first = true;
                    // For example, sdk sign "abc" with trade_info
                    // {"way":1,"Amount":"100","tt_sign":"x"} yields "amount=100&sign=abc&way=1".
                    for (int i = 0; i < paramsList.size(); i++) {
                        if (!first) {
                            buffer.append("&");
                        }
                        buffer.append(paramsList.get(i).getKey());
                        buffer.append("=");
                        buffer.append(paramsList.get(i).getValue());
                        first = false;
                    }
                    payReq.signContent = buffer.toString();
                }
            }
        } catch (Throwable t) {
            // Only printed: parse never throws to its caller, and fields set before the failure
            // are kept.
            t.printStackTrace();
        }
        return payReq;
    }
}

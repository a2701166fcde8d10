/*
 * Sends analytics events about JS bridge calls through the CJPayCallBackCenter singleton.
 * reportInvoke and reportRegister start from the common parameters CJPayParamsUtils builds for an
 * app and merchant id, add call details and emit a fixed event name. reportEvent copies a caller's
 * string map into a new JSON object under any event name.
 */
package com.android.ttcjpaysdk.base.h5.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class JsbEventReporter {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportInvoke(String method,String url, RenderType renderType, Map<String, String> params, String appId, String merchantId) {
        // A non-null proxy result means a patch handled the call, so nothing is reported here.
        if (PatchProxy.proxy(new Object[]{method, url, renderType, params, appId, merchantId}, null,
                changeQuickRedirect, true, "9eff037e1033fc0b1b523c091f81a3e2") != null) {
            return;
        }
        try {
            JSONObject jsonObject = CJPayParamsUtils.getCommonParams(appId, merchantId);
            // A null or empty url adds no url fields. org.json's put removes a key whose value is
            // null, so a url without a host part yields no host key.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String path = uri.getPath();
                jsonObject.put("host", host);
                jsonObject.put("path", path);
                jsonObject.put("url", url);
            }


            jsonObject.put("method", method);
            // Lynx reports 0 and Web reports 1. A null renderType throws here, and the catch drops
            // the whole event.
            jsonObject.put("is_web", renderType.code);
            if (params != null) {
                // This is sent as the map's toString text, not as a nested JSON object.
                jsonObject.put("params", params.toString());
            }
            CJPayCallBackCenter.getInstance().onEvent("wallet_rd_jsb_invoke", jsonObject);
        } catch (Exception e) {

        }
    }

    public static void reportRegister(String method, String isRegister, String appId, String merchantId) {
        if (PatchProxy.proxy(new Object[]{method, isRegister, appId, merchantId}, null, changeQuickRedirect, true,
                "4bb5b8387354785d3b32fd3f6c338a2e") != null) {
            return;
        }
        // This call sits outside the try, so an exception from getCommonParams reaches the caller.
        JSONObject jsonObject = CJPayParamsUtils.getCommonParams(appId, merchantId);
        try {
            jsonObject.put("url", method);
            jsonObject.put("is_register", isRegister);
            CJPayCallBackCenter.getInstance().onEventWithParams("wallet_rd_jsb_register", new JSONObject[]{jsonObject});
        } catch (Exception e) {

        }
    }

    public static void reportEvent(String eventName, Map<String, String> rdInfo) {
        if (PatchProxy.proxy(new Object[]{eventName, rdInfo}, null, changeQuickRedirect, true,
                "049697f36a018a4a014a5a9885634757") != null) {
            return;
        }
        // A null map sends no event, while an empty map sends the event with an empty object.
        if (rdInfo == null) return;
        JSONObject eventObject = new JSONObject();
        try {
            Set<String> tokenKeys = rdInfo.keySet();
            for (String key : tokenKeys) {
                eventObject.put(key, rdInfo.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This still runs after a failure in the copy loop, sending whatever keys were copied
        // before it.
        CJPayCallBackCenter.getInstance().onEvent(eventName, eventObject);
    }

    public enum RenderType {
        Lynx(0, "lynx"),
        Web(1, "web");

        RenderType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        // Robust 热修复入口
        public static ChangeQuickRedirect changeQuickRedirect;
        public int code;
        public String label;
    }

}

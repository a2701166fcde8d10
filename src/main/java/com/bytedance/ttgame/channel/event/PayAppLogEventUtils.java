/*
 * Builds analytics events for payments and anti-addiction prompts and sends each one by name
 * through IMainInternalService.sendLog. Every pay event starts from payReportCommonParams, which
 * adds role, product, VIP level and server fields plus fixed currency and blank channel fields.
 * The success and failure events first add duration and, on the CN flavor, growth_deepevent to the
 * caller's map, then copy that map over the common fields with mergeSendData. The anti-addiction
 * events build their own small JSON objects.
 */
package com.bytedance.ttgame.channel.event;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAppLogEventUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void sendPayStart(RocketPayInfo payInfo) {
        if (PatchProxy.proxy(new Object[]{payInfo}, null, changeQuickRedirect, true,
                "c560f226b71bc6cce0296a0f904e1a22") != null) {
            return;
        }

        // appLog动态头更新
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject data = payReportCommonParams(payInfo);
        // The start event has no caller map, so on the CN flavor the growth_deepevent flag goes
        // straight into the JSON.
        if (FlavorUtilKt.isCnFlavor()) {
            try {
                data.put("growth_deepevent", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .sendLog("start_purchase", data);
    }

    public static void sendPaySuccess(RocketPayInfo payInfo, HashMap<String, Object> paramsMap) {
        if (PatchProxy.proxy(new Object[]{payInfo, paramsMap}, null, changeQuickRedirect, true,
                "bb01e7e01140ef25793e2b741da4eb17") != null) {
            return;
        }

        // Writes into the caller's HashMap, so the caller sees these keys afterwards; with a null
        // map only the common fields are sent.
        if (null != paramsMap && FlavorUtilKt.isCnFlavor()) {
            paramsMap.put("growth_deepevent", 1);
        }

        if (null != paramsMap) {
            // payInfo must not be null, because it is dereferenced here and again in
            // payReportCommonParams.
            paramsMap.put("duration", payInfo.getDuration());
        }

        // Caller keys override common ones with the same name; for example, a map "pay_type" value
        // replaces the blank default.
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .sendLog("purchase_success", mergeSendData(payReportCommonParams(payInfo), paramsMap));
    }

    public static void sendPayFailed(RocketPayInfo payInfo, HashMap<String, Object> paramsMap) {
        if (PatchProxy.proxy(new Object[]{payInfo, paramsMap}, null, changeQuickRedirect, true,
                "a684ab16b9dadc58acd576370599d3cc") != null) {
            return;
        }

        if (null != paramsMap && FlavorUtilKt.isCnFlavor()) {
            paramsMap.put("growth_deepevent", 1);
        }

        if (null != paramsMap) {
            paramsMap.put("duration", payInfo.getDuration());
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .sendLog("purchase_fail", mergeSendData(payReportCommonParams(payInfo), paramsMap));
    }

    /**
     * Each call makes a new JSONObject; if a put throws, the fields already added stay and the
     * remaining ones are missing.
     */
    private static JSONObject payReportCommonParams(RocketPayInfo payInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payInfo}, null, changeQuickRedirect, true,
                "2f33fc24e7aec9abc9770f6625231123");
        if (result != null) {
            return (JSONObject) result.result;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("role_id", payInfo.getRoleId());
            data.put("currency", "rmb");
            // 游戏商品ID
            data.put("game_product_id", payInfo.getProductId());
            data.put("channel_product_id", "");
            data.put("pay_type", "");
            // VIP level is sent as a string; for example, level 3 becomes "3".
            data.put("vip_level", String.valueOf(payInfo.getRoleVipLevel()));
            data.put("server_id", payInfo.getServerId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Copies every map entry into srcData in place and returns that same object; a null map
     * returns srcData unchanged, and a failing put returns null instead.
     */
    private static JSONObject mergeSendData(JSONObject srcData, HashMap<String, Object> dstData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcData, dstData}, null, changeQuickRedirect, true,
                "05608ef1509281462698efa8e7c6b5f3");
        if (result != null) {
            return (JSONObject) result.result;
        }

        if (null != dstData) {
            try {
                for (Map.Entry<String, Object> entry : dstData.entrySet()) {
                    srcData.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return srcData;
    }

    public static void sendAntiAddictionAlert(int type, boolean uiFlag, String content) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(uiFlag ? (byte) 1 : (byte) 0), content},
                null, changeQuickRedirect, true, "15cfe0e1d228211abd9105529666fe39") != null) {
            return;
        }

        // type is sent as a string and uiFlag as 1 or 0; a JSONException is swallowed, so any
        // fields already added are still sent.
        JSONObject data = new JSONObject();
        try {
            data.put("type", String.valueOf(type));
            data.put("ui_flag", uiFlag ? 1 : 0);
            data.put("content", content);
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .sendLog("anti_addiction_alert", data);
    }

    public static void sendAntiAddictionKnownClick(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true,
                "00f0b333decbd4bd2e11abe014dc5a72") != null) {
            return;
        }

        // Sends only the prompt type, as a string, under the anti_addiction_known_click event.
        JSONObject data = new JSONObject();
        try {
            data.put("type", String.valueOf(type));
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .sendLog("anti_addiction_known_click", data);
    }

}

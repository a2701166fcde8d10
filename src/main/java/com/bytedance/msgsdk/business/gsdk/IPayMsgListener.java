/*
 * Receives pay result, pay event and pay monitor callbacks decoded from cloud pay messages.
 */
package com.bytedance.msgsdk.business.gsdk;

import java.util.Map;

import org.json.JSONObject;

public interface IPayMsgListener {
    void onPayResult(int code, String msg, String payInfo);

    void onPayEvent(String eventName, Map<String, String> param);

    void onPayMonitor(String eventName, int code, JSONObject eventExtra);
}

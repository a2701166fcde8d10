package com.bytedance.ttgame.module.account.toutiao.account.api;

import java.util.Map;

import org.json.JSONObject;

/**
 * Result of a payment made in the cloud-game runtime: code (0 on success), message and data; and
 * the payment's events and monitor records.
 */
public interface ITTCloudGamePayListener {
    void onPayResult(int code, String message, String data);

    void onPayEvent(String eventName, Map<String, String> eventParams);

    void onPayMonitor(String service, int status, JSONObject extra);
}

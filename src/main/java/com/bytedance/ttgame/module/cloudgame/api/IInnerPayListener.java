package com.bytedance.ttgame.module.cloudgame.api;

import java.util.Map;
import org.json.JSONObject;

/**
 * Pay result, events and monitor records of a payment made inside the cloud-game runtime.
 */
public interface IInnerPayListener {

    void onPayEvent(String eventName, Map<String, String> eventParams);

    void onPayMonitor(String service, int status, JSONObject extra);

    void onPayResult(int code, String message, String data);
}

package com.bytedance.push;

import org.json.JSONObject;

/** Sends the push SDK's analytics events through the host. */
public interface EventSender {
    void onEventV3(String event, JSONObject params);
}

/*
 * Callback that receives an event as a log type, an event type and a JSON payload.
 */
package com.bytedance.apm.listener;

import org.json.JSONObject;

public interface JsonEventListener {
    void onEvent(String logType, String eventType, JSONObject data);
}

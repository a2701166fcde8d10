package com.bytedance.sdk.open.aweme.core;

import org.json.JSONObject;

/** The host's event log. */
public interface OpenEventService {
    void sendEventV3(String event, JSONObject params);
}

// Stand-in for the sign-in SDK (outside code, not served): the host's event monitor.
package com.bytedance.sdk.account.utils;

import org.json.JSONObject;

public interface d {
    void onEvent(String eventName, JSONObject params);

    void a(long duration, String event);
}

// Stand-in for the passport SDK's one-key login (outside code, not served): the listener of its
// log events, by its obfuscated name.
package com.bytedance.sdk.account.platform.onekey;

import org.json.JSONObject;

public interface c {
    void a(String event, JSONObject params);
}
